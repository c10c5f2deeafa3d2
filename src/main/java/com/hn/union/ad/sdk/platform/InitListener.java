/*
 * Outcome of platform initialization; HNAdEntryMgr passes one that only logs it.
 */
package com.hn.union.ad.sdk.platform;

/**
 * 平台初始化回调
 */
public interface InitListener
{
	void onSuccess();

	void onFailed(String msg);
}
