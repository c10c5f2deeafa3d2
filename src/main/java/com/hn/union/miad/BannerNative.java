/*
 * Shows a self-rendered feed ad from the mediation SDK as a banner strip inside a host container.
 * initNative must run first: it stores the activity, container, listener and config in static
 * fields and attaches one full-size RelativeLayout that every ad is drawn into. loadNative
 * requests up to three ads into a shared cache, and on success it reports ready and calls
 * showNative. showNative takes the oldest cached ad, destroys the previous one and passes it to
 * renderFeedAd. renderFeedAd inflates the ec_feed_banner layout, fills, sizes and places it, and
 * registers it with the SDK so show, click and error events reach the listener.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BannerNative {


    /**
     * Created once, on the first load, with the position id current at that time; a later
     * initNative with another id does not recreate it.
     */
    private static MMAdFeed feedAd;

    /**
     * FIFO queue of loaded ads not yet shown: showNative removes index 0 and each successful load
     * appends to the end.
     */
    private static List<MMFeedAd> feedAdCache = new ArrayList<>();

    /**
     * The ad currently on screen; showNative destroys it before a new one replaces it.
     */
    private static MMFeedAd currentFeedAd;
    // 原生广告容器
    private static RelativeLayout bannerLayout;
    // 原生广告是否开启
    public static boolean openBannerNative = false;
    // banner和原生广告是否共存
    public static boolean bannerNativeCoexist = false;
    private static ViewGroup container;
    private static JSONObject adConfig;
    private static Activity hostActivity;
    private static IHNAdListener adListener;
    /**
     * optString gives an empty string when the key is missing, which makes loadNative and
     * showNative return early.
     */
    private static String bannerNativePosId;
    /**
     * Cast from the caller's params in initNative, so the caller must pass a
     * RelativeLayout.LayoutParams; renderFeedAd overwrites its width, height and leftMargin on
     * every render.
     */
    public static RelativeLayout.LayoutParams bannerLayoutParams;
    // 右偏移
    private static int rightOffsetDp;
    // 左偏移
    private static int leftOffsetDp;
    // 广告高度
    private static int bannerNativeHeightDp;

    /**
     * Can run more than once: each call replaces the stored references and re-reads the config,
     * but the banner layout is created and attached only for the first container seen.
     */
    public static void initNative(final Activity inputHostActivity, ViewGroup inputContainer, JSONObject inputAdConfig, ViewGroup.LayoutParams layoutParams, IHNAdListener inputListener) {
        hostActivity = inputHostActivity;
        container = inputContainer;
        adListener = inputListener;
        adConfig = inputAdConfig;
        bannerLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        openBannerNative = adConfig.optBoolean("isOpenBannerNative");
        bannerNativeCoexist = adConfig.optBoolean("isBannerNativeAdCoexist");
        bannerNativePosId = adConfig.optString("bannerNativePosId");
        initParamNative();

        if (bannerLayout == null) {
            bannerLayout = new RelativeLayout(hostActivity);
            container.addView(bannerLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * optInt yields 0 for missing keys, so an absent or zero height falls back to 70 dp while both
     * offsets stay 0.
     */
    public static void initParamNative() {
        rightOffsetDp = adConfig.optInt("rightOffsetDp");
        leftOffsetDp = adConfig.optInt("leftOffsetDp");
        bannerNativeHeightDp = adConfig.optInt("bannerNativeHeightDp");

        if (0 == bannerNativeHeightDp) {
            bannerNativeHeightDp = 70;
        }
    }

    /**
     * Either reports that cached ads are ready or starts an asynchronous request; it never shows a
     * cached ad itself, and only a fresh successful load calls showNative.
     */
    public static void loadNative() {
        if (TextUtils.isEmpty(bannerNativePosId)) {
            Ut.logI("banner 原生广告广告位id为空");
            return;
        }
        // A non-empty cache means ads are already available, so only onAdReady fires and no
        // request is sent.
        if (feedAdCache != null && feedAdCache.size() > 0) {
            Ut.logI("xiaomi =================== 原生广告有素材不需要加载");
            if (adListener != null) {
                adListener.onAdReady();
            }
            return;
        }

        if (feedAd == null) {
            feedAd = new MMAdFeed(hostActivity, bannerNativePosId);
            // onCreate runs once, right after construction and before the first load.
            feedAd.onCreate();
        }

        // Asks for three ads per request with 240x240 images; ads not shown at once stay in the
        // cache for later showNative calls.
        MMAdConfig feedAdConfig = new MMAdConfig();
        feedAdConfig.imageWidth = 240;
        feedAdConfig.imageHeight = 240;
        feedAdConfig.setFeedActivity(hostActivity);
        feedAdConfig.adCount = 3;
        feedAd.load(feedAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(mmAdError.toString()));
                }
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list != null && list.size() > 0) {
                    feedAdCache.addAll(list);
                    // showNative changes views, so the ready callback and the show are posted to
                    // the activity's UI thread.
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdReady();
                            }
                            showNative();
                        }
                    });
                } else {
                    // A null or empty list counts as a failure and leaves the cache unchanged.
                    if (adListener != null) {
                        adListener.onAdFailed(new HNAdError("自渲染 feed list is empty.."));
                    }
                }
            }
        });
    }

    /**
     * With an empty cache this calls loadNative, whose success path calls back here, so one call
     * can run a whole load-then-show cycle.
     */
    public static void showNative() {
        if (TextUtils.isEmpty(bannerNativePosId)) {
            Ut.logI("banner 原生广告广告位id为空");
            return;
        }
        if (feedAdCache.size() > 0) {
            if (currentFeedAd != null) {
                currentFeedAd.destroy();
            }

            currentFeedAd = feedAdCache.remove(0);
            renderFeedAd(hostActivity);
        } else {
            loadNative();
        }
    }

    /**
     * If the ec_feed_banner layout id is not found (0 or less), nothing is drawn and no listener
     * callback fires.
     */
    private static void renderFeedAd(final Activity activity) {
        int actionBtnViewId;
        int titleViewId;
        int iconViewId;
        int descViewId;

        Ut.logD("使用信息流展示banner样式");
        if (null == currentFeedAd) {
            Ut.logD("native banner null == mmFeedAd");

            return;
        }
        int resourceId = Ut.getLayoutId(activity, "ec_feed_banner");
        RelativeLayout adLayout = null;

        if (resourceId > 0) {
            adLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(resourceId, null);
        }
        if (adLayout != null) {
            titleViewId = Ut.getId(activity, "ec_title");
            TextView title = (TextView) adLayout.findViewById(titleViewId);
            // Title and description fall back to each other, so one non-empty text fills both
            // views; if both are empty the layout's own text stays.
            if (!TextUtils.isEmpty(currentFeedAd.getTitle())) {
                title.setText(currentFeedAd.getTitle());
            } else if (!TextUtils.isEmpty(currentFeedAd.getDescription())) {
                title.setText(currentFeedAd.getDescription());
            }
            descViewId = Ut.getId(activity, "ec_desc");
            TextView desc = (TextView) adLayout.findViewById(descViewId);
            if (!TextUtils.isEmpty(currentFeedAd.getDescription())) {
                desc.setText(currentFeedAd.getDescription());
            } else if (!TextUtils.isEmpty(currentFeedAd.getTitle())) {
                desc.setText(currentFeedAd.getTitle());
            }
            // The icon loads asynchronously through ImageLoadTask and is set only when a non-null
            // drawable arrives; otherwise the layout's image stays.
            if (null != currentFeedAd.getIcon() && !TextUtils.isEmpty(currentFeedAd.getIcon().getUrl())) {
                String iconUrl = currentFeedAd.getIcon().getUrl();
                Ut.logI("icon url:" + iconUrl);
                iconViewId = Ut.getId(activity, "ec_icon");
                final ImageView iconView = (ImageView) adLayout.findViewById(iconViewId);

                ImageLoadTask.IImageLoadRecivedListener recivedListener = new ImageLoadTask.IImageLoadRecivedListener(){

                    @Override
                    public void onRecived(Drawable drawable) {
                        if(drawable != null){
                            iconView.setImageDrawable(drawable);
                        }
                    }
                };
                ImageLoadTask task = new ImageLoadTask(activity,iconUrl,recivedListener);
                task.execute();


            }
            actionBtnViewId = Ut.getId(activity, "ec_action_btn");
            TextView actionBtn = (TextView) adLayout.findViewById(actionBtnViewId);
            if (!TextUtils.isEmpty(currentFeedAd.getCTAText())) {
                actionBtn.setText(currentFeedAd.getCTAText());
            }
            TextView closeBtn2 = (TextView) adLayout.findViewById(Ut.getId(activity, "ec_close_btn2"));
            TextView closeBtn = (TextView) adLayout.findViewById(Ut.getId(activity, "ec_close_btn"));
            // Only ec_close_btn is shown and wired; ec_close_btn2 is made invisible but still
            // keeps its space in the layout.
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn2.setVisibility(View.INVISIBLE);
            // Closing clears the banner layout and reports dismissal; currentFeedAd is not
            // destroyed here and stays until the next showNative.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ut.logI("====================" + " closeBtn");
                    if (null != bannerLayout) {
                        bannerLayout.removeAllViews();
                    }
                    if (Entry.reportEnabled) {
                        Ut.vOnClose(bannerNativePosId);
                    }
                    if (null != adListener) {
                        adListener.onAdDismissed();
                    }
                }
            });
            // Width is the screen width in portrait; in landscape heightPixels is used, so the
            // strip is as wide as the short side. Height is bannerNativeHeightDp passed through
            // Ut.dip2px.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = Ut.dip2px(activity, bannerNativeHeightDp);
            if (Ut.isScreenOriatationLandscape(activity)) { // 横屏
                width = displayMetrics.heightPixels;
            }
            Ut.logI(" view width:" + width + "height:" + height + " bannerNativeHeightDp:" + bannerNativeHeightDp);
            bannerLayoutParams.width = width;
            bannerLayoutParams.height = height;
            // Centres the strip: in portrait widthPixels - width is 0, while in landscape with
            // 2340x1080 pixels it is (2340 - 1080) / 2 = 630. Positive offsets then move it, the
            // left offset to the left and the right offset to the right, each after Ut.dip2px.
            int leftMargin = (displayMetrics.widthPixels - width) / 2;
            if (leftOffsetDp > 0 || rightOffsetDp > 0) {
                leftMargin = leftMargin - Ut.dip2px(activity, leftOffsetDp) + Ut.dip2px(activity, rightOffsetDp);
            }
            bannerLayoutParams.leftMargin = leftMargin;

            List<View> clickViews = new ArrayList<>();
            // Earlier ad views are removed first, so the layout holds at most one ad.
            bannerLayout.removeAllViews();
            bannerLayout.addView(adLayout, bannerLayoutParams);
            clickViews.add(adLayout);

            // The whole ad layout is the click view, while only the action button is passed as a
            // creative view.
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(actionBtn);

            FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Event handlers that touch views or the listener post that work to the activity's UI
            // thread.
            currentFeedAd.registerView(activity, adLayout, adLayout, clickViews, creativeViews, logoLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd mmFeedAd) {
                    Ut.logD("banner信息流 mMMFeedAd onClick");
                    if (Entry.reportEnabled) {
                        Ut.vOnClick(bannerNativePosId);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            bannerLayout.removeAllViews();
                            if (null != adListener) {
                                adListener.onAdDismissed();
                            }
                            if (Entry.reportEnabled) {
                                Ut.vOnClose(bannerNativePosId);
                            }
                        }
                    });
                }

                @Override
                public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                    Ut.logD("banner信息流 mMMFeedAd onAdError=" + mmAdError.toString());
                    if (Entry.reportEnabled) {
                        Ut.vOnFail(bannerNativePosId);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdFailed(new HNAdError(mmAdError.toString()));
                            }
                            bannerLayout.removeAllViews();
                        }
                    });
                }

                @Override
                public void onAdShown(MMFeedAd mmFeedAd) {
                    Ut.logD("banner信息流 mMMFeedAd onAdShown");
                    if (Entry.reportEnabled) {
                        Ut.vOnShow(bannerNativePosId);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != adListener) {
                                adListener.onAdShow();
                            }
                        }
                    });
                }
            }, new MMFeedAd.FeedAdVideoListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                // Video errors are handled like ad errors, reporting failure and clearing the
                // banner; the other video events are ignored.
                @Override
                public void onVideoError(MMAdError mmAdError) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdFailed(new HNAdError(mmAdError.toString()));
                            }
                            bannerLayout.removeAllViews();
                        }
                    });
                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onProgressUpdate(long currentPosition, long duration) {

                }
            });
        }
    }
}
