/*
 * Callbacks a feed ad reports when clicked, closed or shown.
 */
package com.hn.union.ad.sdk.platform;

/**
 * FEED广告交互回调
 */
public interface IHNAdFeedInteractListener
{
	void onClick();

	void onClose();

	void onShow();
}
