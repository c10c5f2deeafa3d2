/*
 * Entry for the Xiaomi mediation platform (MMAdSdk). It names the platform and version, keeps the
 * global params given by setGlobalInfo, and initializes the SDK once through initSdk using the
 * appId from those params. banner and feedHidden are static, so hiddenFeedAd and resumeFeedAd act
 * on whatever banner was last assigned. Its lifecycle hooks do nothing.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.pri.core.FeatureFlags;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

import org.json.JSONObject;

/**
 * 小米广告平台入口
 */
public class Entry extends BaseEntry {

    // 小米环境
    public static boolean isMiEnv = true;
    // 是否上报广告数据
    public static boolean reportEnabled = FeatureFlags.ENABLE_REPORT;
    // 是否保持WebView计时器运行
    public static boolean webViewFixEnabled = false;
    // 当前展示的banner
    public static Banner banner;

    /**
     * Stays null until setGlobalInfo runs; initSdk then passes a null appId.
     */
    private static JSONObject globalParams;
    /**
     * Set only after a successful init, so a failed init is retried on the next call.
     */
    private static boolean sdkInited = false;
    private static boolean feedHidden = false;

    /**
     * Result of initSdk; it must not be null, since both paths call it.
     */
    public interface IAdInitListener {
        void onSuccess();

        void onFailed(String errMsg);
    }

    public Entry() {
        sdkNm = "miad";
        sdkVer = "1.9.1.androidx.yh";
        sdkPermission = Config.emptyStrings;
    }

    @Override
    public void setGlobalInfo(JSONObject paramJSONObject) {
        globalParams = paramJSONObject;
        // The same params are kept for initSdk and passed to GlobalControlMgr with the entry's
        // context.
        GlobalControlMgr.initParam(mContext, paramJSONObject);
    }

    @Override
    public void setPersonalRecommend(boolean paramBoolean) {
        MMAdSdk.setPersonalizedAd(paramBoolean);
    }

    /**
     * 初始化小米广告SDK，只初始化一次
     */
    public static void initSdk(final Activity activity, final IAdInitListener listener) {
        if (sdkInited) {
            // Later calls succeed at once without calling the SDK again.
            listener.onSuccess();
            return;
        }
        // optString returns an empty string when the appId key is missing.
        String appId = globalParams == null ? null : globalParams.optString("appId");
        MMAdSdk.init(activity.getApplicationContext(), appId, new MMAdSdk.InitListener() {
            @Override
            public void onSuccess() {
                Ut.logI("miad init success");
                sdkInited = true;
                listener.onSuccess();
            }

            @Override
            public void onFailed(MMAdError error) {
                Ut.logI("miad init failed:" + error);
                listener.onFailed(error.toString());
            }
        });
    }

    /* 全屏广告展示时隐藏banner */
    public static void hiddenFeedAd() {
        // Hides only a banner that is currently visible and records that it did so.
        if (banner != null && banner.container != null && banner.container.getVisibility() == View.VISIBLE) {
            banner.container.setVisibility(View.GONE);
            feedHidden = true;
        }
    }

    /* 全屏广告关闭后恢复banner */
    public static void resumeFeedAd() {
        // Restores only a banner that hiddenFeedAd hid, then clears the flag either way; a call
        // without a prior hide leaves the banner as it is.
        if (feedHidden && banner != null && banner.container != null) {
            banner.container.setVisibility(View.VISIBLE);
        }
        feedHidden = false;
    }

    /**
     * Every hook from here down is empty, so HNAdEntryMgr's lifecycle broadcasts have no effect on
     * this platform.
     */
    @Override
    public void onActivityCreate(Activity activity) { }

    @Override
    public void onNewIntent(Activity activity, Intent intent) { }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

    @Override
    public void onResume(Activity activity) { }

    @Override
    public void onPause(Activity activity) { }

    @Override
    public void onStop(Activity activity) { }

    @Override
    public void onDestroy(Activity activity) { }

    @Override
    public void onRestart(Activity activity) { }

    @Override
    public void onStart(Activity activity) { }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) { }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) { }

    @Override
    public void onApplicationCreate() { }

    @Override
    public void onApplicationTerminate(Context context) { }

    @Override
    public void onApplicationLowMemory(Context context) { }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration newConfig) { }
}
