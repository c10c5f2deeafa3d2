/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a splash ad; a load is answered on the main looper by a placeholder view with a close view in the splash container. */
package com.xiaomi.ad.mediation.splash;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdSplash {

    private final Activity activity;
    private final String posId;

    public interface SplashAdInteractionListener {

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkPosId(posId);
                // Only posId and the container can fail here; the real SDK also reports an error
                // when no ad is served.
                if (error == null && config.getContainer() == null) {
                    error = new MMAdError(-200, "splash container is null");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                config.getContainer().addView(StandInAd.placeholder(activity, posId, new Runnable() {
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
        });
    }
}
