/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a loaded fullscreen interstitial; showing it adds a placeholder view with a close view to the activity. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd {

    private final String posId;
    private FullScreenInterstitialAdInteractionListener listener;

    public interface FullScreenInterstitialAdInteractionListener {

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    MMFullScreenInterstitialAd(String posId) {
        this.posId = posId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub reports onAdShown right after adding the placeholder and never calls the video
     * skipped, complete or render-fail callbacks, which the real SDK can fire.
     */
    public void showAd(Activity activity) {
        activity.addContentView(StandInAd.placeholder(activity, posId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
    }
}
