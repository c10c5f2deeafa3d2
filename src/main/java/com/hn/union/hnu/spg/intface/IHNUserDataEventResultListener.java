/*
 * Result of reporting a user-behaviour event: failure with a message, or success.
 */
package com.hn.union.hnu.spg.intface;

/**
 * 用户行为事件上报结果回调
 */
public interface IHNUserDataEventResultListener {

    void onFailure(String msg);

    void onSuccess();
}
