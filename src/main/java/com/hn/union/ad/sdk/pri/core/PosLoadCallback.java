package com.hn.union.ad.sdk.pri.core;

import com.hn.cc.un.LoadResult;
import com.hn.cc.un.ResultCallback;

class PosLoadCallback implements ResultCallback {

    final AdLoadController loader;
    final String posId;
    final String tag;

    PosLoadCallback(AdLoadController controller, String posId, String tag) {
        this.loader = controller;
        this.posId = posId;
        this.tag = tag;

    }

    @Override
    public void onResult(Object obj) {
        handleResult((LoadResult) obj);
    }

    public void handleResult(LoadResult result) {
        loader.dispatchResult(result, posId, 1, null, tag);
    }
}
