/*
 * Relays adapter callbacks: each IHNAdListener method maps to an AdEventType and goes through
 * dispatch, which posts an EventDispatchRunnable to the main thread for the wrapped listener and,
 * when reporting is on, sends the event code to EventReporter. AdLoadController sets skipReady
 * before a show call.
 */
package com.hn.union.ad.sdk.pri.core;

import android.os.Handler;
import android.os.Looper;

import com.hn.cc.un.EventReporter;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * 平台适配器的回调：在主线程把事件交给游戏的回调
 */
class EventHook implements IHNAdListener {

    static final String TAG = "HNAdEvent";

    final IHNAdListener adListener;

    /* 展示时平台先回调的ready不再交给游戏 */
    boolean skipReady;

    private final Handler handler = new Handler(Looper.getMainLooper());

    EventHook(IHNAdListener adListener) {
        this.adListener = adListener;
    }

    private void dispatch(AdEventType event, HNAdError error) {
        if (adListener != null) {
            // Posting makes delivery asynchronous and puts it on the main thread, whatever thread
            // the adapter called from.
            handler.post(new EventDispatchRunnable(this, event, error));
        }
        // Reporting does not depend on a listener; it happens even when adListener is null.
        if (FeatureFlags.ENABLE_REPORT) {
            EventReporter.getInstance().reportEvent(event.getCode(), new LogResultCallback(this));
        }
    }

    @Override
    public void onAdReady() {
        dispatch(AdEventType.ON_AD_READY, null);
    }

    @Override
    public void onAdShow() {
        dispatch(AdEventType.ON_AD_SHOW, null);
    }

    @Override
    public void onAdFailed(HNAdError error) {
        dispatch(AdEventType.ON_AD_FAILED, error);
    }

    @Override
    public void onAdClick() {
        dispatch(AdEventType.ON_AD_CLICK, null);
    }

    @Override
    public void onAdDismissed() {
        dispatch(AdEventType.ON_AD_DISMISS, null);
    }

    @Override
    public void onAdReward() {
        dispatch(AdEventType.ON_AD_REWARD, null);
    }
}
