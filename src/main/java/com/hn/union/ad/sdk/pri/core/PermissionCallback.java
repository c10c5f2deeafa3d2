package com.hn.union.ad.sdk.pri.core;

import com.hn.union.hnu.spg.tool.PermissionTool$OnApplyPermissionListener;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;

class PermissionCallback implements PermissionTool$OnApplyPermissionListener {

    final AdLoadController loader;
    final String posId;
    final String tag;

    PermissionCallback(AdLoadController controller, String posId, String tag) {
        this.loader = controller;
        this.posId = posId;
        this.tag = tag;

    }

    @Override
    public void onPermissionReqFail() {

        if (null != loader.listener) {

            loader.listener.onAdFailed(new HNAdError(103,
                Ut.deCode(
                    "NiEuRYP45oz89Y3r0oDq84DZ54Dd3UmNytKNy9uC2MuA3/GC8c2C/+GD+OaM /PVEREQ=")));
        }

    }

    @Override
    public void onPermissionReqSuccess() {

        String adPosId;
        if (loader.isMultiPos()) {
            adPosId = loader.getMultiPos(loader.adType);
        } else {
            adPosId = loader.getAdPosId(posId);
        }

        loader.loadAd(adPosId, tag);
        if (loader.adType == HNAdType.SPLASH) {
            if (null != loader.handler && null != loader.timeCounterRunnable) {
                Ut.logI("\u5f00\u5c4f\u5012\u8ba1\u65f6\u5f00\u59cb");
                loader.handler.post(loader.timeCounterRunnable);
            } else {
                Ut.logI(
                    "\u5f00\u5c4f\u8d85\u65f6\u5904\u7406\u65f6\uff0cnull == mHandler || null == mTimeCounterRunnable");
            }
        }

    }
}
