/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a loaded banner; showing it puts a placeholder view with a close view in the banner container. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandInAd;

public class MMBannerAd {

    private final Context context;
    private final ViewGroup container;
    private final String posId;

    public interface AdBannerActionListener {

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdShow();
    }

    MMBannerAd(Context context, ViewGroup container, String posId) {
        this.context = context;
        this.container = container;
        this.posId = posId;
    }

    public void show(final AdBannerActionListener listener) {
        if (container == null) {
            listener.onAdRenderFail(-200, "banner container is null");
            return;
        }
        container.removeAllViews();
        container.addView(StandInAd.placeholder(context, posId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }));
        listener.onAdShow();
    }
}
