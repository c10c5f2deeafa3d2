/*
 * Runs a splash ad and leaves the splash screen once. It wraps the game listener in
 * ECSplashListener and gives that wrapper to an AdLoadController of type SPLASH, so adapter events
 * and load errors reach the wrapper first. A failure or dismissal calls jump, which opens the
 * entry activity when one is set and finishes this one. The wrapper's skipped flag makes jump run
 * at most once and also decides how the back key is handled. setEntryClassName must be called
 * before the ad ends for the jump to open anything.
 */
package com.hn.union.ad.sdk.pri.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * 开屏广告：结束(关闭、失败或超时)后进入游戏入口类，并关闭开屏页
 */
public class HNSplashAd {

    private final Activity activity;
    private final ECSplashListener splashListener;
    private final AdLoadController controller;
    private String entryClassName;

    public HNSplashAd(Activity activity, ViewGroup container, IHNAdListener listener) {
        this.activity = activity;
        this.splashListener = new ECSplashListener(this, listener);
        this.controller = new AdLoadController(activity, container, splashListener, HNAdType.SPLASH);
    }

    public void setEntryClassName(String entryClassName) {
        this.entryClassName = entryClassName;
    }

    public void show(String adPosName, String scenarioId) {
        // scenarioId goes to the controller as the tag for the position load.
        controller.showAd(adPosName, scenarioId);
    }

    public void entryAdScenario(String scenarioId) {
        controller.entryAdScenario(scenarioId);
    }

    /* 只跳转一次 */
    void jump() {
        // Failure, dismissal and any other caller share this guard, so later calls do nothing.
        if (splashListener.skipped) {
            return;
        }
        splashListener.skipped = true;
        // With no entry class the activity only finishes; a class that cannot be found or started
        // is logged and the activity still finishes.
        if (!Ut.isStringEmpty(entryClassName)) {
            try {
                activity.startActivity(new Intent(activity, Class.forName(entryClassName)));
            } catch (Exception e) {
                Ut.logE("start entry class fail:" + e.getMessage());
            }
        }
        activity.finish();
    }

    /**
     * After jump has run this returns false, leaving the back key to normal handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏展示期间屏蔽返回键
        return keyCode == KeyEvent.KEYCODE_BACK && !splashListener.skipped;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        controller.onConfigurationChanged(newConfig);
    }

    public void onDestroy() {
        controller.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        controller.onNewIntent(intent);
    }

    public void onPause() {
        controller.onPause();
    }

    public void onRestart() {
        controller.onRestart();
    }

    public void onResume() {
        controller.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        controller.onSaveInstanceState(outState);
    }

    public void onStart() {
        controller.onStart();
    }

    public void onStop() {
        controller.onStop();
    }

    /**
     * 包装游戏的开屏回调，记录是否已展示、是否已跳转
     */
    public static class ECSplashListener implements IHNAdListener {

        /**
         * shown is set by onAdShow; skipped is set once by jump.
         */
        public boolean shown;
        public boolean skipped;

        private final HNSplashAd splashAd;
        private final IHNAdListener listener;

        ECSplashListener(HNSplashAd splashAd, IHNAdListener listener) {
            this.splashAd = splashAd;
            this.listener = listener;
        }

        @Override
        public void onAdReady() {
            if (listener != null) {
                listener.onAdReady();
            }
        }

        @Override
        public void onAdShow() {
            shown = true;
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdFailed(HNAdError error) {
            // The game is told of the failure before the jump, so its callback runs while this
            // activity is still open.
            if (listener != null) {
                listener.onAdFailed(error);
            }
            splashAd.jump();
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener != null) {
                listener.onAdDismissed();
            }
            // Same order as failure: notify the game, then leave.
            splashAd.jump();
        }

        @Override
        public void onAdReward() {
            if (listener != null) {
                listener.onAdReward();
            }
        }
    }
}
