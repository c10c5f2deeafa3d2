package com.hn.union.ad.sdk.pri.core;

import com.hn.cc.un.LoadResult;
import com.hn.cc.un.ResultCallback;

import java.util.Map;

class MapLoadCallback implements ResultCallback {

    final AdLoadController loader;
    final String posId;
    final Map params;

    MapLoadCallback(AdLoadController controller, String posId, Map params) {
        this.loader = controller;
        this.posId = posId;
        this.params = params;

    }

    @Override
    public void onResult(Object obj) {
        handleResult((LoadResult) obj);
    }

    public void handleResult(LoadResult result) {
        loader.dispatchResult(result, posId, 3, params);
    }
}
