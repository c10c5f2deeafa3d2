/*
 * Loads and shows a Xiaomi mediation banner ad in a host ViewGroup, with optional native banner
 * variants and a periodic reload. show stores the activity, params and listener, computes layout
 * params, and may hand off to startNativeBanners; otherwise it starts the refresh timer and calls
 * loadBanner(true). loadBanner builds a new MMAdBanner and makes sure a FrameLayout child exists
 * in the container; on success it keeps the first ad and calls showBanner, which displays that ad
 * or starts a new load when none is held. The visible and closed flags, set by setVisibility and
 * the ad callbacks, decide when the main-looper timer reloads, and loads and shows are each
 * throttled to one per 3 seconds.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.banner.BaseBanner;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Banner extends BaseBanner {

    private static String BANNER_TAG = "-BANNER-";
    /**
     * Static, so all Banner instances share one prefix, and each call to load or show rewrites it
     * with that instance's posId.
     */
    private static String logPrefix = "miad-1.9.1.androidx.yh" + BANNER_TAG;

    private Activity activity;
    private JSONObject showParams;
    private IHNAdListener listener;

    /**
     * Host view supplied to show; the banner FrameLayout is added to it, and onCloseBannerResume
     * removes all of its children.
     */
    public ViewGroup container;
    private ViewGroup.LayoutParams layoutParams;
    List<MMBannerAd> adList = new ArrayList<>();
    private MMAdBanner mmBanner;
    /**
     * First ad of the last successful load; once it is set, show and showBanner display it instead
     * of loading again.
     */
    private MMBannerAd bannerAd;
    private ViewGroup bannerContainer;

    /**
     * True after setVisibility(true); the refresh timer reloads on every tick while it holds, and
     * a dismiss or render failure clears it.
     */
    public boolean visible;
    private int refreshTime;//banner刷新时间，单位 秒
    private Handler handler;

    /**
     * Set when the banner is dismissed; the refresh timer counts ticks while it is set and clears
     * it when it reloads.
     */
    public boolean closed = false;
    private String posId;

    private Runnable refreshRunnable;

    /**
     * Wall-clock milliseconds of the last load and the last show that passed the 3-second
     * throttle.
     */
    private long lastLoadTime;
    private long lastShowTime;

    @Override
    public void load(final Activity activity, ViewGroup container, String posId, JSONObject showParams, IHNAdListener listener) {
        this.posId = posId;
        logPrefix = "miad-1.9.1.androidx.yh" +BANNER_TAG+this.posId+" >>>>>>>>>>>> ";
    }

    /**
     * The FrameLayout is created inside the init success callback, so bannerContainer is set when
     * onSuccess runs, not when this method returns; an init failure only reaches the listener.
     */
    public void addContainer() {
        // 初始化完成后创建banner容器
        Entry.initSdk(activity, new Entry.IAdInitListener() {

            @Override
            public void onFailed(String errCode) {
                Ut.logI(logPrefix + "check init failed:" + errCode);
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(errCode));
                }
            }

            @Override
            public void onSuccess() {
                Ut.logI(logPrefix + "check init success");
                // This guard keeps a repeated success from adding a second FrameLayout to the
                // container.
                if (bannerContainer == null) {
                    // Uses layoutParams from show. In landscape, heightPixels is the short side,
                    // so on a 2400x1080 screen the banner becomes 1080 pixels wide.
                    if (Ut.isScreenOriatationLandscape(activity)) {
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        layoutParams.width = dm.heightPixels;
                    }
                    FrameLayout tmpBannerContainer = new FrameLayout(activity);
                    container.addView(tmpBannerContainer, layoutParams);
                    bannerContainer = tmpBannerContainer;
                    Ut.logI("banner创建 mBannerContainer");
                }
            }
        });
    }

    public void loadBanner(final boolean show) {
        // Math.abs also rejects a clock that moved back by less than 3 s. For example, with the
        // last load at 10000 ms, a call at 12500 ms gives 2500 < 3000, so nothing loads and
        // lastLoadTime stays 10000.
        if (Math.abs(System.currentTimeMillis()-lastLoadTime)<3000){
            Ut.logI(logPrefix + "call load banner too fast.");
            return;
        }
        lastLoadTime = System.currentTimeMillis();

        Ut.logI(logPrefix + "call load banner.");
        // A new MMAdBanner is built for every load that passes the throttle.
        mmBanner = new MMAdBanner(activity, this.posId);
        mmBanner.onCreate();
        // An existing container is emptied so the previous banner view is gone before the new one
        // renders; otherwise a container is requested from addContainer.
        if (bannerContainer == null){
            addContainer();
        }
        else {
            bannerContainer.removeAllViews();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        // Fixed sizes: a 640x320 (2:1) image and a 600x90 view.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;

        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

        Ut.logI(logPrefix + "banner container = " + bannerContainer);
        Ut.logI(logPrefix + "banner activity = " + activity);

        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(activity);
        mmBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Ut.logI(logPrefix + "onBannerAdLoadError error = " + mmAdError);
                adList.clear();
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(mmAdError.errorCode, mmAdError.toString()));
                }
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                Ut.logI(logPrefix + "onBannerAdLoaded.");
                // A null or empty list is reported as a failure; onAdReady is not called and
                // bannerAd keeps its previous value.
                if (adList == null || adList.size() <= 0) {
                    Ut.logI(logPrefix + "onBannerAdLoaded size = 0");
                    if (listener != null) {
                        listener.onAdFailed(new HNAdError("MMBannerAd is null"));
                    }
                    return;
                }
                Banner.this.adList.clear();
                Ut.logI(logPrefix + "onBannerAdLoaded size = "+adList.size());
                // The field is replaced by the SDK's list, and only its first ad is kept for
                // display.
                Banner.this.adList = adList;
                bannerAd = adList.get(0);
                if (listener != null) {
                    listener.onAdReady();
                }

                if (show){
                    showBanner();
                }
            }
        });
    }

    public void showBanner() {
        // This throttle is separate from the load throttle: a second show within 3 seconds of the
        // last show that passed is dropped.
        if (Math.abs(System.currentTimeMillis()-lastShowTime)<3000){
            Ut.logI(logPrefix + "call show banner too fast.");
            return;
        }
        lastShowTime = System.currentTimeMillis();

        // With no ad held, it loads with show set to true so the ad is shown from the load
        // callback.
        if (bannerAd != null) {
            Ut.logI(logPrefix + "bannerAd show");
            bannerAd.show(new MMBannerAd.AdBannerActionListener() {

                @Override
                public void onAdClicked() {
                    Ut.logI(logPrefix + "onAdClicked");
                    if (Entry.reportEnabled) {
                        Ut.vOnClick(posId);
                    }
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    // A click feeds the CTR stats with true; onAdShow feeds them with false.
                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, true);
                }

                @Override
                public void onAdDismissed() {
                    Ut.logI(logPrefix + "onAdDismissed");
                    if (Entry.reportEnabled) {
                        Ut.vOnClose(posId);
                    }
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                    // Clears visible and, through onCloseBannerResume, sets closed and empties the
                    // container, so the timer reloads only after two ticks.
                    visible = false;

                    onCloseBannerResume();
                }

                @Override
                public void onAdRenderFail(int code, String s1) {
                    Ut.logI(logPrefix + "onAdRenderFail code = " + code + " msg = " + s1);
                    if (Entry.reportEnabled) {
                        Ut.vOnFail(posId);
                    }
                    if (listener != null) {
                        listener.onAdFailed(new HNAdError(code, s1));
                    }
                    // Marks the banner as not visible, so the timer stops reloading until
                    // setVisibility(true) or a close.
                    visible = false;
                    adList.clear();
                }

                @Override
                public void onAdShow() {
                    Ut.logI(logPrefix + "onAdShow");
					Ut.logD(logPrefix + "container = " + container);
					if (container != null) {
						Ut.logD(logPrefix + "container v = " + container.getVisibility());
					}
					Ut.logD(logPrefix + "banner container = " + bannerContainer);
					if (bannerContainer != null) {
						Ut.logD(logPrefix + "banner container v = " + bannerContainer.getVisibility());
					}
					Ut.logD(logPrefix + "banner ac = " + activity);
                    if (Entry.reportEnabled) {
                        Ut.vOnShow(posId);
                    }
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, false);

                    // Only the list is cleared; bannerAd still refers to the ad that was shown.
                    adList.clear();
                }
            });
        }
        else {
            Ut.logI(logPrefix + "bannerAd is null.");
            loadBanner(true);
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject showParams, IHNAdListener listener) {
       this.posId = posId;
       logPrefix = "miad-1.9.1.androidx.yh" +BANNER_TAG+this.posId+" >>>>>>>>>>>> ";
        // mz环境下直接返回
        if (!Entry.isMiEnv) {
            Ut.logD("mz env");
            return;
        }
        // An ad from an earlier load is shown directly, and the new activity, container, params
        // and listener are ignored.
        if (bannerAd != null) {
            showBanner();
            return;
        }
        this.activity = activity;
        this.showParams = showParams;
        this.listener = listener;
        // Registers this instance on Entry as the current banner.
        Entry.banner = this;

        this.container = container;
        // This is computed before the native check because addContainer needs layoutParams when it
        // creates the banner container.
        layoutParams = genLayoutParams(container, showParams);
        // If a native variant started and isBannerNativeAdCoexist is false, the standard banner is
        // skipped entirely, with no timer and no load.
        if (startNativeBanners() && !showParams.optBoolean("isBannerNativeAdCoexist")) {
            return;
        }

        // A missing key gives 20 s and an explicit 0 is also turned into 20; a negative value
        // passes through, and refreshBanner then starts no timer.
        refreshTime = showParams.optInt("bannerRefreshTime", 20);
        if (refreshTime == 0) {
            refreshTime = 20;
        }

        Ut.logD(logPrefix + "showParam = " + showParams.toString());
        // The timer starts before the first load, and its first tick comes refreshTime seconds
        // later.
        refreshBanner();

        loadBanner(true);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity paramActivity, Bundle paramBundle) {
    }

    @Override
    public void onConfigurationChanged(Activity paramActivity, Configuration paramConfiguration) {
    }

    @Override
    public void onNewIntent(Activity paramActivity, Intent paramIntent) {
    }

    @Override
    public void onRestart(Activity paramActivity) {
    }

    @Override
    public void onStart(Activity paramActivity) {
    }

    @Override
    public void onStop(Activity paramActivity) {
    }

    @Override
    public void onDestroy(Activity paramActivity) {
    }

    /* 按展示参数启动原生banner、原生模板banner */
    private boolean startNativeBanners() {
        boolean started = false;
        if (showParams.optBoolean("isOpenBannerNative")) {
            BannerNative.initNative(activity, container, showParams, genLayoutParams(container, showParams), listener);
            BannerNative.showNative();
            started = true;
        }
        if (showParams.optBoolean("isOpenBannerNativeTempletAd")) {
            BannerNativeTemplet.initNativeTemplet(genLayoutParams(container, showParams), activity, container, showParams, listener);
            BannerNativeTemplet.showNativeTemplet();
            started = true;
        }
        return started;
    }

    /**
     * Removes every child of the host container, not just the banner FrameLayout, and nulls
     * bannerContainer so the next load creates a new one through addContainer. closed is set even
     * when container is null, but visible is then left unchanged.
     */
    public void onCloseBannerResume() {
        closed = true;
        if(container != null) {
            container.removeAllViews();

            bannerContainer = null;
            visible = false;
        }
    }

    public void refreshBanner() {
        Ut.logD(logPrefix + "call refresh banner time = " + refreshTime);
        // The handler == null check makes this a one-time start per instance, so repeated show
        // calls do not stack timers.
        if (refreshTime > 0 && handler == null) {
            handler = new Handler(Looper.getMainLooper());
            refreshRunnable = new Runnable() {
                private int closedTicks = 0;//关闭后经过的刷新周期数

                @Override
                public void run() {
                    // With refreshTime 20, the next tick after a dismiss makes closedTicks 1 and
                    // skips; the tick after that makes it 2, so the banner reloads 20 to 40 s
                    // after the close. While visible it reloads every 20 s, and when neither flag
                    // holds a tick does nothing.
                    if (closed){
                        closedTicks ++;
                    }
                    if (visible || (closed && closedTicks>1)) {
                        Ut.logD(logPrefix + "start refresh banner.");
                        closed = false;
                        closedTicks = 0;
                        loadBanner(true);
                    }
                    // Reposts itself on every tick, whether or not it reloaded.
                    handler.postDelayed(this, refreshTime * 1000);
                }
            };
            handler.postDelayed(refreshRunnable, refreshTime * 1000);
        }
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        // mz环境下直接返回
        if (!Entry.isMiEnv) {
            Ut.logD("mz env");
            return;
        }
        visible = isVisibility;
        if (container != null) {
            if (isVisibility) {
                Ut.logI(logPrefix + "banner显示");
                if (Entry.reportEnabled) {
                    Ut.vShow(activity, "miad", "1.9.1.androidx.yh", GlobalControlMgr.AdTypeCTR.Banner.name(), posId);
                }
                container.setVisibility(View.VISIBLE);
                showBanner();
            } else {
                Ut.logI(logPrefix+"banner隐藏");
                container.setVisibility(View.GONE);
            }
        }
    }
}
