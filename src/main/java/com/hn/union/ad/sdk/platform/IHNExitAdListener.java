package com.hn.union.ad.sdk.platform;

/**
 * 退出广告回调
 */
public interface IHNExitAdListener
{
}
