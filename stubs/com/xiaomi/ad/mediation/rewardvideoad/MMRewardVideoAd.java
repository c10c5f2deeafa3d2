/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a loaded reward video; showing it adds a placeholder view with a close view to the activity, and closing it
 * gives the reward first. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {

    private final String posId;
    private final MMAdReward reward;
    private RewardVideoAdInteractionListener listener;

    public interface RewardVideoAdInteractionListener {

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);
    }

    MMRewardVideoAd(String posId, MMAdReward reward) {
        this.posId = posId;
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        activity.addContentView(StandInAd.placeholder(activity, posId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdReward(MMRewardVideoAd.this, reward);
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
    }
}
