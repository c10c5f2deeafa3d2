/*
 * Result of a custom event: data on success, a message on failure.
 */
package com.hn.union.ad.sdk.platform;

/**
 * 自定义事件回调
 */
public interface IHNCustomListener
{
	void onSuccess(String data);

	void onFail(String msg);
}
