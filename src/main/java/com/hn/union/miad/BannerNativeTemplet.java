/*
 * Shows a template-rendered banner ad that the mediation SDK draws into a container this class
 * owns. initNativeTemplet stores the host, listener and config, sizes a strip from the screen and
 * attaches one RelativeLayout for the ads. loadNativeTemplet requests up to three ads into a
 * static cache; a non-empty result reports ready and calls showNativeTemplet. That method destroys
 * the previous ad, clears the container and shows the oldest cached one. Its show, click, dismiss
 * and failure events go to the listener and, when Entry.reportEnabled is set, to the matching
 * Ut.vOn* call.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BannerNativeTemplet {
    private static MMAdTemplate templateAd;
    /**
     * Queue of loaded template ads: show removes index 0 and each successful load appends to the
     * end.
     */
    private static ArrayList<MMTemplateAd> templateAdCache = new ArrayList<>();
    private static MMTemplateAd currentTemplateAd;
    // 模板广告是否开启
    public static boolean openBannerNativeTemplet = false;
    // banner和原生模板广告是否共存
    public static boolean bannerNativeTempletCoexist = false;

    private static ViewGroup container;
    private static JSONObject adConfig;
    private static Activity hostActivity;
    private static IHNAdListener adListener;
    private static String bannerTempletPosId;
    // banner 模板容器
    private static RelativeLayout templetContainer;
    private static ViewGroup.LayoutParams layoutParams;
    /**
     * Banner size in dp, computed in initNativeTemplet and sent as the image size with each load
     * request.
     */
    private static int widthDp = 0;
    private static int heightDp = 0;

    /**
     * Must run before load or show. The caller's layoutParams object is changed in place and is
     * the one the container is added with.
     */
    public static void initNativeTemplet(ViewGroup.LayoutParams inputLayoutParam, Activity inputHostActivity, ViewGroup inputContainer, JSONObject inputAdConfig, IHNAdListener inputListener) {
        hostActivity = inputHostActivity;
        container = inputContainer;
        adListener = inputListener;
        adConfig = inputAdConfig;
        layoutParams = inputLayoutParam;
        openBannerNativeTemplet = adConfig.optBoolean("isOpenBannerNativeTempletAd");
        bannerNativeTempletCoexist = adConfig.optBoolean("isBannerNativeAdCoexist");
        bannerTempletPosId = adConfig.optString("bannerNativeTempletAdPosId");

        // 根据屏幕方向 适配banner尺寸
        DisplayMetrics displayMetrics = hostActivity.getResources().getDisplayMetrics();
        // Width follows the screen width, or heightPixels in landscape, and height is one sixth of
        // it: 1080 px wide gives (int)(1080 * 1/6f) = 180 px.
        layoutParams.width = displayMetrics.widthPixels;
        if (Ut.isScreenOriatationLandscape(hostActivity)) {
            layoutParams.width = displayMetrics.heightPixels;
        }
        layoutParams.height = (int)(((float)layoutParams.width) * ( 1/6f));
        widthDp = Ut.px2dip(hostActivity, layoutParams.width);
        heightDp = Ut.px2dip(hostActivity, layoutParams.height);
        //init templetContainer
        if (templetContainer == null) {
            templetContainer = new RelativeLayout(hostActivity);
            container.addView(templetContainer, layoutParams);
        }
    }

    public static void loadNativeTemplet() {
        if (TextUtils.isEmpty(bannerTempletPosId)) {
            Ut.logI("原生模板广告广告位id为空");
            return;
        }
        // Cached ads mean no request is sent: only onAdReady fires.
        if (templateAdCache != null && templateAdCache.size() > 0) {
            Ut.logI("xiaomi =================== 原生广告有素材不需要加载");
            if (adListener != null) {
                adListener.onAdReady();
            }
            return;
        }
        if (templateAd == null) {
            templateAd = new MMAdTemplate(hostActivity, bannerTempletPosId);
            templateAd.onCreate();
        }
        // Three ads per request, sized to the banner in dp and rendered into templetContainer.
        MMAdConfig MMAdconfig = new MMAdConfig();
        MMAdconfig.adCount = 3;
        MMAdconfig.imageHeight = heightDp;
        MMAdconfig.imageWidth = widthDp;
        MMAdconfig.setTemplateContainer(templetContainer);

        templateAd.load(MMAdconfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Ut.logI("banner onTemplateAdLoadError " + mmAdError);
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError("banner mAdTemplate onTemplateAdLoadError " + mmAdError));
                }
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> mmTemplateAdList) {
                Ut.logI("banner onTemplateAdLoaded " + mmTemplateAdList);
                if (mmTemplateAdList != null && mmTemplateAdList.size() > 0) {
                    Ut.logI("list.size = " + mmTemplateAdList.size());
                    templateAdCache.addAll(mmTemplateAdList);
                    if (adListener != null) {
                        adListener.onAdReady();
                    }
                    showNativeTemplet();
                } else {
                    Ut.logI("onTemplateAdLoaded size == 0");
                    if (adListener != null) {
                        adListener.onAdFailed(new HNAdError("onTemplateAdLoaded size == 0"));
                    }
                }
            }
        });
    }


    /**
     * With an empty cache this loads instead, and a successful load calls back here to show.
     */
    public static void showNativeTemplet() {
        if (TextUtils.isEmpty(bannerTempletPosId)) {
            Ut.logI("原生模板广告广告位id为空");
            return;
        }
        if (templateAdCache.size() > 0) {
            // The old ad is destroyed and the container cleared, so only the new template sits in
            // it.
            if (currentTemplateAd != null) {
                currentTemplateAd.destroy();
            }
            templetContainer.removeAllViews();
            currentTemplateAd = templateAdCache.remove(0);
            currentTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdLoaded() {


                }

                @Override
                public void onError(MMAdError mmAdError) {
                    Ut.logI("banner mMMTemplateAd onError" + mmAdError);

                    if (Entry.reportEnabled) {
                        Ut.vOnFail(bannerTempletPosId);
                    }
                    if (adListener != null) {
                        adListener.onAdFailed(new HNAdError("banner mMMTemplateAd onError" + mmAdError));
                    }
                }

                @Override
                public void onAdShow() {
                    Ut.logI("banner mMMTemplateAd onAdShow");

                    if (Entry.reportEnabled) {
                        Ut.vOnShow(bannerTempletPosId);
                    }
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    Ut.logI("banner mMMTemplateAd onAdClicked");

                    if (Entry.reportEnabled) {
                        Ut.vOnClick(bannerTempletPosId);
                    }
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                }

                // Dismissal is only reported here; the container is not cleared and the ad is not
                // destroyed until the next show.
                @Override
                public void onAdDismissed() {
                    Ut.logI("banner mMMTemplateAd onAdDismissed");

                    if (Entry.reportEnabled) {
                        Ut.vOnClose(bannerTempletPosId);
                    }
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }

                // A render failure is reported the same way as onError; no new load is started.
                @Override
                public void onAdRenderFailed() {
                    Ut.logI("banner mMMTemplateAd onAdRenderFailed");

                    if (Entry.reportEnabled) {
                        Ut.vOnFail(bannerTempletPosId);
                    }
                    if (adListener != null) {
                        adListener.onAdFailed(new HNAdError("banner mMMTemplateAd onAdRenderFailed"));
                    }
                }
            });
        } else {
            loadNativeTemplet();
        }
    }


}
