package com.hn.union.ad.sdk.pri.core;

import com.hn.union.ad.sdk.platform.HNAdError;

class EventDispatchRunnable implements Runnable {

    final EventHook hook;
    final AdEventType event;
    final HNAdError error;

    EventDispatchRunnable(EventHook hook, AdEventType event, HNAdError error) {
        this.hook = hook;
        this.event = event;
        this.error = error;
    }

    @Override
    public void run() {
        switch (event) {
            case ON_AD_SHOW:
                hook.adListener.onAdShow();
                hook.skipReady = false;
                break;
            case ON_AD_FAILED:
                hook.adListener.onAdFailed(error);
                break;
            case ON_AD_READY:
                if (!hook.skipReady) {
                    hook.adListener.onAdReady();
                } else {
                    hook.skipReady = false;
                }
                break;
            case ON_AD_CLICK:
                hook.adListener.onAdClick();
                hook.skipReady = false;
                break;
            case ON_AD_DISMISS:
                hook.adListener.onAdDismissed();
                hook.skipReady = false;
                break;
            case ON_AD_REWARD:
                hook.adListener.onAdReward();
                break;
        }
    }
}
