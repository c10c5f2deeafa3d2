/*
 * Lists the ad formats HNAd accepts; its container setup treats BANNER and INTERSTITIAL specially,
 * and each constant carries a label string read through getAdType.
 */
package com.hn.union.ad.sdk.api;

/**
 * 广告平台类型
 * 
 */
public enum HNAdType {

    BANNER("Banner"), // 横幅广告
    INTERSTITIAL("Interstitial"), // 插屏广告
    SPLASH("Splash"), // 开屏广告
    REWARDVIDEO("RewardVideo"), // 激励视频广告
    FULLVIDEO("FullVideo"), // 全屏视频广告
    INFEED("Infeed"), // 信息流广告
    NATIVE("Native"),
    FEED("Feed"); // 信息流广告

    private String adType;

    HNAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
