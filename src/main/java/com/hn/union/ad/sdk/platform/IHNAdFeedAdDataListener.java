package com.hn.union.ad.sdk.platform;

/**
 * FEED广告数据回调
 */
public interface IHNAdFeedAdDataListener
{
}
