/*
 * Outcome of an event report: success, or failure with a message.
 */
package com.hn.union.ad.sdk.platform;

/**
 * 事件上报回调
 */
public interface IHNEventReportListener
{
	void onSuccess();

	void onFailure(String msg);
}
