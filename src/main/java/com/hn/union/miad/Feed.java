/*
 * Places a template feed ad from a mediation SDK into a host ViewGroup, sized and positioned from
 * a JSON config, and reports what happens to it through an IHNAdListener. load or show first
 * stores the activity, container, listener and config. Once the SDK init callback succeeds,
 * initContent builds the ad's LinearLayout and MMAdConfig, and loadTemplate requests ads, showing
 * the first one when asked. showAd renders the cached ad and adds a delayed close button.
 * Dismissal, render failure or error clears the container through onDestroyAd. setVisibility shows
 * or hides the ad on the main thread using the shared visible and shown flags, and square layouts
 * get a repeating refresh timer.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Feed implements IHNAd {
    /**
     * Static, so it is shared by every Feed instance; load and show rebuild logTag from it plus
     * the placement id.
     */
    private static String feedTag = "-FEED-";
    /**
     * Static like feedTag, so the placement id written into it by the latest load or show call
     * appears in the log lines of all instances.
     */
    private static String logTag = "miad-1.9.1.androidx.yh" + feedTag;
    MMAdTemplate template;
    private String placementId;

    MMAdConfig adConfig;
    /**
     * Ads returned by the last successful load. showAd uses only the first entry. The list is
     * cleared once that ad is shown, fails to render or reports an error, which makes the next
     * showAd reload.
     */
    List<MMTemplateAd> templateAds = new ArrayList<>();
    public LinearLayout templateLayout;
    public ViewGroup container;
    public boolean enabled;
    /**
     * visible holds the last value requested through setVisibility and is read by the refresh
     * task. shown blocks repeated show requests while the ad is up. onDestroyAd resets both to
     * false.
     */
    public boolean visible;
    public boolean shown;
    private Activity activity;
    private WebView webView;

    /**
     * Read from autoIconRefreshInterval. Only values above zero start the icon refresh timer, and
     * a value of zero or less makes a running refresh task stop itself.
     */
    private int autoRefreshInterval;//秒
    /**
     * Passed straight to sendEmptyMessageDelayed, so it is treated as milliseconds. The default of
     * 0 reveals the close button on the next main-loop pass.
     */
    private int closeBtnDelay;//关闭按钮延迟显示时间
    private Handler refreshHandler;
    private Runnable refreshTask;
    private IHNAdListener adListener;
    /**
     * Set true only when a load returns at least one ad. It goes back to false when a new load
     * starts or an error arrives, and loadTemplate reuses the cache only while it is true and the
     * list is non-empty.
     */
    private boolean adReady;
    private TextView closeButton;
    private RelativeLayout.LayoutParams closeParams;
    private boolean debug;

    /**
     * Each of these four percentages is overwritten by initContent only when its config key
     * parses; otherwise the previous value, at first these defaults, is kept.
     */
    private float widthPercent = 100f;//宽 在屏幕上的比例 默认全屏占比
    /**
     * Width divided by height; exactly 1 marks the icon style that turns on auto refresh.
     */
    private float aspectRatio = 1.78f;//广告比例 默认1:0.56
    private float yOffsetPercent = 0f;//0在最低部，100在最顶部
    private float xOffsetPercent = 0f;//0在最左，100在最右
    private int adPosition;
    private JSONObject adParams;

    /**
     * Reads layout values from conf and computes the ad's pixel size and margins. It then builds
     * the template LinearLayout, the close button and the MMAdConfig, and attaches the layout to
     * parent. activity must already be set, because display metrics are read from it, and every
     * call adds a fresh layout to parent.
     */
    private void initContent(ViewGroup parent, JSONObject conf) {
        Ut.logD(logTag + "init content");
        // Parse failures are only printed, and the field keeps its earlier value, so a string such
        // as "abc" changes nothing.
        String xOffsetPercentStr = conf.optString("x_offset_percent");
        if (!Ut.isStringEmpty(xOffsetPercentStr)) {
            try {
                xOffsetPercent = Float.parseFloat(xOffsetPercentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String yOffsetPercentStr = conf.optString("y_offset_percent");
        if (!Ut.isStringEmpty(yOffsetPercentStr)) {
            try {
                yOffsetPercent = Float.parseFloat(yOffsetPercentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String widthSizePercentStr = conf.optString("width_size_percent");
        if (!Ut.isStringEmpty(widthSizePercentStr)) {
            try {
                widthPercent = Float.parseFloat(widthSizePercentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String aspectRatioStr = conf.optString("aspect_ratio");
        if (!Ut.isStringEmpty(aspectRatioStr)) {
            try {
                aspectRatio = Float.parseFloat(aspectRatioStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String p = conf.optString("adPosition");
        if (!Ut.isStringEmpty(p)) {
            try {
                adPosition = Integer.parseInt(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unlike the keys above, this one is read as an int directly and falls back to 0 when
        // missing.
        closeBtnDelay = conf.optInt("closeBtnDelayDisplayTime", 0);

        Ut.logI(logTag + "showParam = " + conf.toString());
        // Percentages become fractions here: 100 becomes 1.0 and 50 becomes 0.5.
        float rateW = widthPercent / 100f;//宽比例

        float rateCentY = yOffsetPercent / 100f;//  0在最低部，1在最顶部
        float rateCentX = xOffsetPercent / 100f;//  0在最左，1在最右

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();//抓到长宽
        Ut.logI(logTag + "view widthPixels:" + dm.widthPixels + "mWidthSizePercent:" + widthPercent);
        Ut.logI(logTag + "view mYOffsetPercent:" + yOffsetPercent + " xOffsetPercent:" + xOffsetPercent);

        // Example: on a screen 1080 pixels wide, with widthPercent 100 and aspectRatio 1.78, viewW
        // is 1080 and viewH is (int)(1080 / 1.78) = 606, since the casts truncate.
        int viewW = (int) (dm.widthPixels * rateW);
        int viewH = (int) ((viewW) / aspectRatio);
        //icon creative
        if (1f == aspectRatio) {
            Ut.logI(logTag + "feed style is icon.");
            refreshIconTempl();
        }

        templateLayout = new LinearLayout(activity);
        if (debug) {
            templateLayout.setBackgroundColor(Color.parseColor("#ff523652"));
        }
        // The bottom rule is set first regardless of adPosition. Values 1, 2 and 3 then add a
        // left, right or top alignment, and any other value, including the default 0, sets the
        // bottom rule again.
        RelativeLayout.LayoutParams paramx = new RelativeLayout.LayoutParams(viewW, viewH);
        paramx.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        paramx.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (1 == adPosition) {
            paramx.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else if (2 == adPosition) {
            paramx.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else if (3 == adPosition) {
            paramx.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            paramx.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        Ut.logI(logTag + "position = " + adPosition);
        // The margins split the free space by the offset fractions. Continuing the example on a
        // screen 1920 pixels tall with yOffsetPercent 50, bottomMargin is (1920 - 606) * 0.5 =
        // 657, and with xOffsetPercent 0 the left margin is 0.
        int bottomMarg = (int) ((dm.heightPixels - viewH) * rateCentY);
        Ut.logI(logTag + " bottomMargin:" + bottomMarg);
        int leftMargin = (int) ((dm.widthPixels - viewW) * rateCentX);
        Ut.logI(logTag + " startMargin:" + leftMargin);
        paramx.bottomMargin = bottomMarg;
        paramx.leftMargin = leftMargin;

        closeButton = new TextView(activity);
        closeButton.setBackgroundColor(Color.DKGRAY);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        closeButton.setText("×");
        // getTextSize returns pixels, so the size is set again in pixel units to scale it by
        // exactly 1.3.
        float size = closeButton.getTextSize();
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 1.3f);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(25);
        drawable.setColor(Color.DKGRAY);
        closeButton.setBackground(drawable);

        // A 25 dp square pinned to the container's top-right corner. The button is attached only
        // later, when the ad reports it was shown.
        int dip2px = Ut.dip2px(activity, 25);
        closeParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A click clears the container and reports a dismissal directly, without waiting for the
        // SDK's own dismiss callback.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDestroyAd(container);
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }
        });

        // The SDK gets the same pixel size as the layout and renders into templateLayout.
        adConfig = new MMAdConfig();
        adConfig.imageHeight = viewH;
        adConfig.imageWidth = viewW;
        adConfig.setTemplateContainer(templateLayout);
        Ut.logD(logTag + "setH = " + viewH);
        Ut.logD(logTag + "setW = " + viewW);

        // Once attached, the empty layout holds its slot at the computed size before any ad is
        // loaded.
        parent.addView(templateLayout, paramx);
        Ut.logD(logTag + "init content done.");
    }

    @Override
    public boolean isReady() {
        Ut.logI(logTag + "isReady = " + adReady);
        return adReady;
    }

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onResume(Activity act) {
        // Resuming the activity restarts WebView timers and queues one repeat.
        this.applyWebViewFix(true);
    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void onDestroy(Activity act) {

    }

    @Override
    public void onStop(Activity act) {

    }

    @Override
    public void onSaveInstanceState(Activity act, Bundle outState) {

    }

    @Override
    public void onRestart(Activity act) {

    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration confg) {

    }

    @Override
    public void entryAdScenario(String advId) {

    }

    @Override
    public void load(Activity act, ViewGroup rl, String placeId, JSONObject conf, IHNAdListener listener) {
        placementId = placeId;
        String tag = feedTag + placementId;
        logTag = "miad-1.9.1.androidx.yh" + tag + " >>>>>>>>>>>> ";
        if (!Entry.isMiEnv) {
            Ut.logD("mz env");
            return;
        }
        Ut.logI(logTag + "call load...");
        container = rl;
        activity = act;
        this.adListener = listener;
        this.adParams = conf;
        //根布局最大
        ViewGroup.LayoutParams para = rl.getLayoutParams();
        para.height = -1;
        para.width = -1;
        rl.setLayoutParams(para);

        String refresh = "autoIconRefreshInterval";
        // optInt returns 0 when the key is missing, which leaves auto refresh off.
        autoRefreshInterval = conf.optInt(refresh);
        debug = conf.optBoolean("hbFeedDebug");
        Ut.logI(logTag + "refresh = " + autoRefreshInterval);
        Ut.logI(logTag + "dg = " + debug);

        // Layout and loading wait for this callback. Both use the conf captured from this call,
        // and they are skipped if container is null.
        Entry.initSdk(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                Ut.logI(logTag + "check init success");
                if (container != null) {
                    initContent(container, conf);
                    loadTemplate(false);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                Ut.logI(logTag + "check init onFailed = " + errMsg);
                // An init failure reaches the listener as onAdFailed carrying the SDK's message.
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(errMsg));
                }
            }
        });
    }

    @Override
    public void show(Activity act, ViewGroup rl, String placeId, JSONObject conf, IHNAdListener listener) {
        placementId = placeId;
        String tag = feedTag + placementId;
        logTag = "miad-1.9.1.androidx.yh" + tag + " >>>>>>>>>>>> ";
        if (!Entry.isMiEnv) {
            Ut.logD("mz env");
            return;
        }
        Ut.logI(logTag + "call show...");
        container = rl;
        activity = act;
        this.adListener = listener;
        this.adParams = conf;
        //根布局最大
        ViewGroup.LayoutParams para = rl.getLayoutParams();
        para.height = -1;
        para.width = -1;
        rl.setLayoutParams(para);

        String refresh = "autoIconRefreshInterval";
        autoRefreshInterval = conf.optInt(refresh);
        debug = conf.optBoolean("hbFeedDebug");

        Entry.initSdk(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                Ut.logI(logTag + "check init success");
                if (container != null) {
                    initContent(container, conf);
                    loadTemplate(true);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                Ut.logI(logTag + "check init onFailed = " + errMsg);
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(errMsg));
                }
            }
        });
    }

    /**
     * Requests ads for placementId, or reuses the cache when adReady is true and ads remain. A new
     * MMAdTemplate is created and onCreate is called before each request. With showNow true,
     * showAd runs as soon as ads arrive.
     */
    public void loadTemplate(boolean showNow) {
        Ut.logD(logTag + "call loadTemplate = " + showNow);
        // After an ad is shown the cache is emptied while adReady stays true, so this shortcut
        // fails and a fresh request is made.
        if (adReady && templateAds.size() > 0) {
            Ut.logI(logTag + "has ads size:" + templateAds.size());
            if (showNow) {
                showAd();
            }
            return;
        }
        Ut.logI(logTag + "load template");
        template = new MMAdTemplate(activity, placementId);
        template.onCreate();
        // Cleared before the request so isReady reports false while a load is in flight.
        adReady = false;
        template.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                if (Entry.reportEnabled) {
                    Ut.vOnFail(placementId);
                }
                // The container is emptied on load failure, so initContent must rebuild the
                // template layout before the ad can be displayed again.
                onDestroyAd(container);
                Ut.logI(logTag + " template fail 模板广告错误:" + mmAdError.errorCode + "  --  " + mmAdError.errorMessage);
                adReady = false;
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError("模板广告错误:" + mmAdError.errorCode + "  --  " + mmAdError.errorMessage));
                }
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if (Entry.reportEnabled) {
                    Ut.vOnReady(placementId);
                }
                // A null or empty list counts as no fill: onAdFailed is reported and adReady stays
                // false.
                if (list != null && list.size() > 0) {
                    templateAds = list;
                    Ut.logI(logTag + " template success");
                    adReady = true;
                    // onAdReady is posted to the UI thread, while the failure callbacks in this
                    // listener are called directly on the callback's thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdReady();
                            }
                        }
                    });

                    // showAd is called directly on the callback's thread, not through
                    // runOnUiThread.
                    if (showNow && templateAds.size() > 0) {
                        showAd();
                    }
                } else {
                    if (adListener != null) {
                        adListener.onAdFailed(new HNAdError("无广告填充."));
                    }
                }
            }
        });
    }

    /**
     * Displays the first cached ad. If none is cached, it rebuilds the layout from the stored
     * adParams and loads with showNow true, so the ad appears when the load finishes. Square
     * layouts also arm the refresh timer, which does nothing if one is already running.
     */
    public void showAd() {
        Ut.logI(logTag + "call showAd.");
        if (Entry.reportEnabled) {
            Ut.vShow(activity, "miad", "1.9.1.androidx.yh", GlobalControlMgr.AdTypeCTR.Feed.name(), placementId);
        }
        if (1f == aspectRatio) {
            refreshIconTempl();
        }

        // Most callbacks below queue a WebView timer resume and post the listener call to the UI
        // thread. onError calls adListener directly instead, and onAdLoaded only logs.
        if (templateAds != null && templateAds.size() > 0 && templateAds.get(0) != null) {
            templateAds.get(0).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Ut.logI(logTag + "onAdClick");
                    applyWebViewFix(true);
                    if (Entry.reportEnabled) {
                        Ut.vOnClick(placementId);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                        }
                    });
                }

                @Override
                public void onAdDismissed() {
                    Ut.logI(logTag + "onAdDismissed");
                    applyWebViewFix(true);
                    if (Entry.reportEnabled) {
                        Ut.vOnClose(placementId);
                    }
                    // Dismissal removes every child of the container, including the template
                    // layout and the close button.
                    onDestroyAd(container);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdDismissed();
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    Ut.logD(logTag + "onAdLoaded");
                }

                @Override
                public void onAdRenderFailed() {
                    Ut.logI(logTag + "onAdRenderFailed");
                    applyWebViewFix(true);
                    if (Entry.reportEnabled) {
                        Ut.vOnFail(placementId);
                    }
                    onDestroyAd(container);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdFailed(new HNAdError("渲染失败"));
                            }
                        }
                    });
                    // Clearing the cache makes the next showAd reload; adReady is not reset here.
                    templateAds.clear();
                }

                @Override
                public void onAdShow() {
                    Ut.logI(logTag + "onAdShow");
                    applyWebViewFix(true);
                    // getParent is null on the first show and again after onDestroyAd has removed
                    // all children, so the button is added once per display. It starts invisible,
                    // and message 1023 reveals it after closeBtnDelay.
                    if (closeButton != null && closeButton.getParent() == null) {
                        closeButton.setVisibility(View.INVISIBLE);
                        container.addView(closeButton, closeParams);
                        fixHandler.sendEmptyMessageDelayed(1023, closeBtnDelay);
                    }
                    if (Entry.reportEnabled) {
                        Ut.vOnShow(placementId);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }
                    });
                    // The shown ad is dropped from the cache, so the next showAd, for example one
                    // from the refresh task, requests a new ad.
                    templateAds.clear();
                }

                @Override
                public void onError(MMAdError mmAdError) {
                    if (Entry.reportEnabled) {
                        Ut.vOnFail(placementId);
                    }
                    applyWebViewFix(true);
                    onDestroyAd(container);
                    Ut.logI(logTag + "template fail 模板广告错误:" + mmAdError.errorCode + "  --  " + mmAdError.errorMessage);
                    adReady = false;
                    if (adListener != null) {
                        adListener.onAdFailed(new HNAdError("模板广告错误:" + mmAdError.errorCode + "  --  " + mmAdError.errorMessage));
                    }
                    templateAds.clear();
                }
            });
        } else {
            // Reached after the previous ad was shown, failed or cleared. onDestroyAd may have
            // removed the template layout, so initContent builds and adds a new one before loading
            // with showNow true.
            Ut.logD("ad size is nil. reload.");
            initContent(container, adParams);
            loadTemplate(true);
        }
    }

    @Override
    public void setVisibility(boolean isVisible) {
        if (!Entry.isMiEnv) {
            Ut.logD("mz env");
            return;
        }
        Ut.logI(logTag + "setVisibility = " + isVisible);
        visible = isVisible;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    if (visible) {
                        // shown stops repeated true calls from stacking showAd requests until a
                        // hide or onDestroyAd resets it.
                        if (shown) {
                            Ut.logI(logTag + "已经展示了，不要多次调用展示。");
                            return;
                        }
                        Ut.logI(logTag + "广告显示。");
                        shown = true;
                        container.setVisibility(View.VISIBLE);
                        showAd();
                    } else {
                        Ut.logI(logTag + "广告隐藏。");
                        shown = false;
                        // Hiding sets the container to GONE and then clears it; onDestroyAd resets
                        // visible and shown again on the main thread.
                        container.setVisibility(View.GONE);
                        onDestroyAd(container);
                    }
                }
            }
        });
    }

    /**
     * Handles two delayed messages on the main looper. 1022 repeats the WebView fix once without
     * scheduling another, and 1023 reveals the close button.
     */
    private Handler fixHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1022:
                    applyWebViewFix(false);
                    break;
                case 1023:
                    if (closeButton != null) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    // Keeps WebView timers running; optionally re-runs itself after 2 seconds
    private void applyWebViewFix(boolean delay) {
        // Does nothing when Entry.webViewFixEnabled is false. WebView.resumeTimers acts on timers
        // for all WebViews in the process, so the hidden WebView here only serves as a handle.
        // Exceptions are printed and ignored.
        try {
            if (!Entry.webViewFixEnabled) {
                Ut.logD(logTag + " no fix");
                return;
            }

            // One WebView is created lazily from the activity and reused by later calls. Before
            // activity is set, only a log line is written.
            if (webView == null && activity != null) {
                webView = new WebView(activity);
            }
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.resumeTimers();
                    }
                });
                Ut.logD(logTag + " fix ok.");
            } else {
                Ut.logD(logTag + " check fix.");
            }
            // The repeat passes false, so a call with delay true chains exactly one more run.
            if (delay) {
                fixHandler.sendEmptyMessageDelayed(1022, 2000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the given container on the main thread and resets visible and shown. This also stops
     * the refresh task from showing again until setVisibility(true) is called. The parameter
     * shadows the container field, and a null argument does nothing.
     */
    public void onDestroyAd(final ViewGroup container) {
        Ut.logI(logTag + "call destroy");
        if (container != null) {
            // Posting keeps view changes on the main thread even when this is called from SDK
            // callbacks.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Ut.logI(logTag + "container removeAllViews");
                        container.removeAllViews();
                        visible = false;
                        shown = false;
                        applyWebViewFix(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Starts a repeating main-thread task when autoRefreshInterval is above zero. Only one task
     * exists at a time: while refreshHandler is set, further calls return without scheduling
     * anything.
     */
    public void refreshIconTempl() {
        Ut.logD(logTag + "call t_icon rf.");
        if (autoRefreshInterval > 0) {
            if (refreshHandler == null) {
                refreshHandler = new Handler(Looper.getMainLooper());
                refreshTask = new Runnable() {
                    // Holds the visibility seen at the previous tick, so an ad is refreshed only
                    // after staying visible across two ticks. With an interval of 30 and the ad
                    // visible throughout, the tick at 30 s only records that, and the first
                    // refresh happens at 60 s.
                    private boolean wasVisible;

                    @Override
                    public void run() {
                        if (autoRefreshInterval > 0) {
                            if (visible && wasVisible) {
                                Ut.logD(logTag + "call icon refresh.");
                                showAd();
                            }
                            wasVisible = visible;
                            // Rescheduled every interval whatever the visibility, with the seconds
                            // converted to milliseconds.
                            refreshHandler.postDelayed(this, autoRefreshInterval * 1000);
                        } else {
                            // When the interval is no longer positive, the task stops and nulls
                            // both fields, so a later refreshIconTempl call can start a new one.
                            if (refreshHandler != null) {
                                refreshHandler.removeCallbacks(this);
                            }
                            refreshHandler = null;
                            refreshTask = null;
                        }
                    }
                };
                refreshHandler.postDelayed(refreshTask, autoRefreshInterval * 1000);
            }
        }
    }
}
