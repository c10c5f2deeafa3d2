/*
 * Loads a rewarded video ad through the mediation SDK and plays it on request, forwarding its
 * events to the caller listener. load() stores its arguments and calls loadRewardVideo(), which
 * initialises the SDK, requests an ad, and on success keeps it in loadedRewardAd and sets
 * rewardReady. show() plays it through showVideoAd() only when both are set; otherwise it reports
 * failure and starts a fresh load. The pair loadedRewardAd and rewardReady is the shared readiness
 * state, cleared again by the show, error and close callbacks.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONObject;

public class RewardVideo implements IHNAd {

    private Activity activity;
    private ViewGroup container;
    private IHNAdListener listener;
    private String posId;
    private MMAdRewardVideo rewardAd;
    /**
     * Set when a load succeeds and cleared once the ad is shown or fails, so each loaded ad plays
     * at most once.
     */
    private MMRewardVideoAd loadedRewardAd;
    private JSONObject params;
    /**
     * Set true by a successful load and reset to false on load failure, init failure, play error
     * or close.
     */
    private boolean rewardReady = false;
    /**
     * When true, the "no ad" toast after a play error is suppressed.
     */
    private boolean closeLoadTip;

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject params, IHNAdListener listener) {

        Ut.logI("开始播放激励视频广告");

        // When ready, this method's own arguments are ignored: the delay, listener and activity
        // come from the earlier load() call.
        if (this.loadedRewardAd != null && rewardReady) {
            // Read from the params stored by load(); a missing or negative value becomes 0, so -5
            // gives no delay while 300 waits 300 ms.
            int showAdDelayTime = this.params.optInt("showAdDelayTime");
            if (showAdDelayTime <= 0) {
                showAdDelayTime = 0;
            }
            showVideoAd(showAdDelayTime);
        } else {
            Ut.logI("xiaomi video not ready");
            // The failure goes to the listener stored by the previous load, before load() below
            // replaces it with this call's listener.
            if(this.listener != null) {
                this.listener.onAdFailed(new HNAdError("xiaomi video not ready"));
            }

            // Reloading only makes a new ad ready and triggers onAdReady; it does not play it, so
            // the caller must call show() again.
            load(activity, container, posId, params, listener);
        }
    }



    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject params, IHNAdListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.params = params;
        this.posId = posId;
        // Defaults to false when the key is absent, so the toast is shown by default.
        closeLoadTip = params.optBoolean("isCloseLoadTip");

        loadRewardVideo();
    }


    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }



    @Override
    public void setVisibility(boolean isVisibility) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public boolean isReady() {
        // Both must hold: onAdShown clears the ad object while rewardReady stays true until close
        // or error.
        boolean isReady = loadedRewardAd != null && rewardReady;
        Ut.logI("reward video isReady = " + isReady);
        return isReady;
    }

    @Override
    public void entryAdScenario(String adScenario) {
    }

    public void loadRewardVideo() {
        Entry.initSdk(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {


                // The posId check runs after SDK init, so an empty id still starts initialisation
                // before failing.
                if (TextUtils.isEmpty(posId)) {
                    if (listener != null) {
                        listener.onAdFailed(new HNAdError("posId is null"));
                    }

                    return;
                }

                // A new ad object is created on each load; the previous one is simply replaced.
                rewardAd = new MMAdRewardVideo(activity, posId);
                rewardAd.onCreate();

                //设置视频的播放配置信息
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.imageWidth=1080;
                adConfig.imageHeight=1920;

                // A single reward is configured for each completed view.
                adConfig.rewardCount = 1;
                adConfig.rewardName = "金币";
                adConfig.userId = "123";
                //可以在这里进行视频方向等配置
                adConfig.setRewardVideoActivity(activity);
                // Video orientation follows the activity's current configuration at load time, not
                // at show time.
                adConfig.videoOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                rewardAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                    //广告加载错误仅用于广告加载过程中的报错，广告展示发生的错误通过其他回调方式传递
                    @Override
                    public void onRewardVideoAdLoadError(MMAdError error) {

                        if (listener != null) {
                            listener.onAdFailed(new HNAdError(error.errorCode, error.toString()));
                        }
                    }

                    //广告加载成功
                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                        if (null != mmRewardVideoAd ) {
                            loadedRewardAd = mmRewardVideoAd;
                            // Both fields are set together, which is what isReady() and show()
                            // check.
                            rewardReady = true;
                            if (listener != null) {
                                listener.onAdReady();
                            }

                        } else {
                            // A null ad from the SDK counts as a failed load.
                            rewardReady = false;
                            if (listener != null) {
                                listener.onAdFailed(new HNAdError("null == mmMMRewardVideoAd"));
                            }

                        }
                    }

                });
            }

            @Override
            public void onFailed(String message) {
                // SDK init failure clears readiness, so a later show() reloads instead of playing.
                rewardReady = false;
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(message));
                }
            }
        });

    }

    public void showVideoAd(int showAdDelayTime) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again after the delay because callbacks may have changed it
                // meanwhile; isReady() also logs the result.
                if (loadedRewardAd != null && isReady()) {
                    Ut.logI("开始播放激励视频广告");
                    if(Entry.reportEnabled){
                        Ut.vShow(activity,"miad", "1.9.1.androidx.yh",GlobalControlMgr.AdTypeCTR.RewardVideo.name(),posId);
                    }
                    loadedRewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                        //激励视频广告播放完成，可以在此回调中进行奖励的发放
                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            if (listener != null) {
                                listener.onAdReward();
                            }

                        }

                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            // Clearing the ad at display means isReady() is false from now on, so
                            // a new load is needed before the next show.
                            loadedRewardAd = null;
                            if(Entry.reportEnabled){
                                Ut.vOnShow(posId);
                            }
                            if (listener != null) {
                                listener.onAdShow();
                            }

                            // Records an impression for reward video CTR data; onAdClicked records
                            // a click with true.
                            GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.RewardVideo,false);
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                            // Both fields are cleared before the check below, so the readiness
                            // part of the condition is always satisfied here and the toast depends
                            // only on closeLoadTip and a non-null activity.
                            loadedRewardAd = null;
                            rewardReady = false;
                            if(Entry.reportEnabled){
                                Ut.vOnFail(posId);
                            }

                            if (listener != null) {
                                listener.onAdFailed(new HNAdError(error.toString()));
                            }


                            if (!closeLoadTip && (loadedRewardAd != null && rewardReady) != true && activity != null) {
                                // The toast is posted to the main looper because this callback's
                                // thread is not guaranteed.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            // Clears readiness so show() after a close triggers a fresh load.
                            rewardReady = false;
                            if(Entry.reportEnabled){
                                Ut.vOnClose(posId);
                            }
                            if (listener != null) {
                                listener.onAdDismissed();
                            }

                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            if(Entry.reportEnabled){
                                Ut.vOnClick(posId);
                            }

                            if (listener != null) {
                                listener.onAdClick();
                            }

                            GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.RewardVideo,true);
                        }
                    });
                    loadedRewardAd.showAd(activity);
                } else {
                    // Reached when the ad was shown, errored or not loaded by the time the delay
                    // ended.
                    if (listener != null) {
                        listener.onAdFailed(new HNAdError("The video is not ready."));
                    }

                }
            }
        }, showAdDelayTime);
    }
}
