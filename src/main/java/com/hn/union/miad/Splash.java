/*
 * Adapts a splash ad of the Xiaomi mediation SDK to the IHNAd interface. load only reports ready.
 * When Entry.isMiEnv is set, show stores the listener and the position, waits for Entry.initSdk,
 * then builds an MMAdSplash into the given activity and container and loads it. The SDK's show,
 * click, dismiss and error callbacks are reported through Ut when Entry.reportEnabled is set and
 * are passed on to the stored listener. Show and click also feed GlobalControlMgr's splash
 * click-through data, and the lifecycle overrides do nothing.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splash.MMAdSplash;

import org.json.JSONObject;

public class Splash implements IHNAd {

    // 最近一次展示的开屏广告位，插屏、全屏视频扩展成开屏时使用
    public static String adPosId;
    /**
     * Replaced together with adPosId on each show that passes the environment check. This happens
     * before the SDK init, so both are set even if init fails.
     */
    public static JSONObject adParams;

    /**
     * Read through Splash.this at the moment each SDK callback fires, so a later show changes
     * which listener an earlier ad's callbacks reach.
     */
    private IHNAdListener listener;
    private MMAdSplash splashAd;

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject params, IHNAdListener listener) {
        Ut.logI("加载开屏");
        if (listener != null)
            listener.onAdReady();
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, final String posId, JSONObject params, IHNAdListener listener) {
        // Outside the Mi environment show returns with no callback at all, so the caller gets no
        // show, failure or dismiss event from this adapter.
        if (!Entry.isMiEnv) {
            Ut.logD("mz env");
            return;
        }
        Ut.logI("展示开屏");
        this.listener = listener;
        adPosId = posId;
        adParams = params;
        // The ad is built only once init succeeds; posId, activity and container are final so that
        // the init and ad callbacks can use them.
        Entry.initSdk(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                splashAd = new MMAdSplash(activity, posId);
                // The splash object gets onCreate right after it is constructed and before load
                // with the config, and that order is kept here.
                splashAd.onCreate();
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.setSplashActivity(activity);
                adConfig.setSplashContainer(container);
                splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (Entry.reportEnabled) {
                            Ut.vOnShow(posId);
                        }
                        if (Splash.this.listener != null)
                            Splash.this.listener.onAdShow();
                        // A show is recorded as false and a click as true for the splash type.
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Splash, false);
                    }

                    @Override
                    public void onAdClicked() {
                        if (Entry.reportEnabled) {
                            Ut.vOnClick(posId);
                        }
                        if (Splash.this.listener != null)
                            Splash.this.listener.onAdClick();
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Splash, true);
                    }

                    @Override
                    public void onAdDismissed() {
                        if (Entry.reportEnabled) {
                            Ut.vOnClose(posId);
                        }
                        if (Splash.this.listener != null)
                            Splash.this.listener.onAdDismissed();
                    }

                    @Override
                    public void onError(MMAdError error) {
                        if (Entry.reportEnabled) {
                            Ut.vOnFail(posId);
                        }
                        if (Splash.this.listener != null)
                            Splash.this.listener.onAdFailed(new HNAdError(error.errorCode, error.toString()));
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // An init failure carries only the message, with no error code.
                if (Splash.this.listener != null)
                    Splash.this.listener.onAdFailed(new HNAdError(message));
            }
        });
    }

    @Override
    public boolean isReady() {
        // Always ready, matching load, which never waits for the SDK.
        return true;
    }

    /**
     * The visibility, scenario and lifecycle calls need no handling in this adapter and are left
     * empty.
     */
    @Override
    public void setVisibility(boolean isVisibility) {
    }

    @Override
    public void entryAdScenario(String adScenario) {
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
    public void onNewIntent(Activity activity, Intent intent) {
    }
}
