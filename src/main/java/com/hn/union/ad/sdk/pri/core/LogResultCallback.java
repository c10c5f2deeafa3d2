package com.hn.union.ad.sdk.pri.core;

import android.util.Log;

import com.hn.cc.un.RequestResult;
import com.hn.cc.un.ResultCallback;
import com.hn.union.ad.sdk.Ut;

class LogResultCallback implements ResultCallback {

    final EventHook hook;

    LogResultCallback(EventHook hook) {
        this.hook = hook;
    }

    @Override
    public void onResult(Object obj) {
        logResult((RequestResult) obj);
    }

    public void logResult(RequestResult result) {
        Log.d(EventHook.TAG, Ut.deCode("gNzagPTvgd/ugd7Tg+r1gd/Bgt72g/v5Xw==") + result);
    }
}
