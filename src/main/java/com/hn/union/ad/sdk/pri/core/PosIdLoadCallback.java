package com.hn.union.ad.sdk.pri.core;

import com.hn.cc.un.LoadResult;
import com.hn.cc.un.ResultCallback;

class PosIdLoadCallback implements ResultCallback {

    final AdLoadController loader;
    final String posId;

    PosIdLoadCallback(AdLoadController controller, String posId) {
        this.loader = controller;
        this.posId = posId;

    }

    @Override
    public void onResult(Object obj) {
        handleResult((LoadResult) obj);
    }

    public void handleResult(LoadResult result) {
        loader.currentPosId = posId;
        loader.dispatchResult(result, posId, 2, null);
        loader.loadTime = System.currentTimeMillis();
    }
}
