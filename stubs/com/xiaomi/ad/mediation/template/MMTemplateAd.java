/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a template ad; showing it adds a placeholder view to the template container. */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMTemplateAd {

    private final Context context;
    private final ViewGroup container;
    private final String posId;
    private View view;

    public interface TemplateAdInteractionListener {

        void onAdLoaded();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();
    }

    MMTemplateAd(Context context, ViewGroup container, String posId) {
        this.context = context;
        this.container = container;
        this.posId = posId;
    }

    /**
     * This stub adds a placeholder and never calls onAdDismissed, while the real SDK renders the
     * served template ad and reports when it is dismissed.
     */
    public void showAd(final TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        listener.onAdLoaded();
        view = StandInAd.placeholder(context, posId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, null);
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
