/*
 * Ad lifecycle events; EventHook and ECSplashListener implement it to relay them.
 */
package com.hn.union.ad.sdk.platform;

/**
 * 广告回调
 */
public interface IHNAdListener
{
	void onAdReady();

	void onAdShow();

	void onAdFailed(HNAdError error);

	void onAdClick();

	void onAdDismissed();

	void onAdReward();
}
