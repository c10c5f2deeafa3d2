package com.hn.union.ad.sdk.pri.core;

import com.hn.union.ad.sdk.Ut;

public enum AdEventType {

    ON_AD_SHOW(Ut.deCode("BAE6Fg0KEg==")),
    ON_AD_FAILED(Ut.deCode("BAE6AwQMCQ==")),
    ON_AD_READY(Ut.deCode("BAE6FwAEARw=")),
    ON_AD_CLICK(Ut.deCode("BAE6BgkMBg4=")),
    ON_AD_AT_CLICK(Ut.deCode("BBE6BgkMBg4=")),
    ON_AD_DISMISS(Ut.deCode("BAE6AQwWCAwWFg==")),
    ON_AD_REWARD(Ut.deCode("BAE6FwASBBcB")),;

    private String code;

    AdEventType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }


}
