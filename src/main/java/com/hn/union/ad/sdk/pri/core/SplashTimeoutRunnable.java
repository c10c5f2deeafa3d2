package com.hn.union.ad.sdk.pri.core;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;

class SplashTimeoutRunnable implements Runnable {

    final AdLoadController loader;

    SplashTimeoutRunnable(AdLoadController controller) {
        this.loader = controller;
    }

    @Override
    public void run() {
        if (loader.elapsedTime >= loader.timeout) {
            Ut.logI("\u5f00\u5c4f\u8d85\u65f6");
            if (loader.adType == HNAdType.SPLASH) {

                HNSplashAd.ECSplashListener eCSplashListener =
                    (HNSplashAd.ECSplashListener) loader.listener;
                if (null != eCSplashListener) {

                    if (eCSplashListener.shown) {
                        Ut.logI("\u5df2\u7ecf\u5c55\u793a\u5f00\u5c4f\u5e7f\u544a\u4e86\uff0c\u4e0d\u7528\u5904\u7406");

                    } else if (eCSplashListener.skipped) {
                        Ut.logI("\u5df2\u7ecf\u8df3\u8f6c\u4e86\uff0c\u4e0d\u7528\u5904\u7406");
                    } else {
                        Ut.logI(
                            "\u8d70\u5173\u95ed\u56de\u8c03\uff0c\u5f00\u59cb\u8df3\u8f6c\uff0c\u5173\u95ed\u5f00\u5c4f");


                        eCSplashListener.onAdDismissed();
                    }
                } else {
                    Ut.logI("ECSplashListener is null");

                }
            }
            loader.handler.removeCallbacks(this);
            loader.elapsedTime = 0;
            loader.handler = null;
            loader.timeCounterRunnable = null;

        } else {
            loader.handler.postDelayed(this, 500);
            loader.elapsedTime = loader.elapsedTime + 500;

        }
    }
}
