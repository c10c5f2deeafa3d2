/* Stand-in for the maker's core library (com.hn.cc.un): one platform ad unit of an ad position. */
package com.hn.cc.un;

import com.google.gson.JsonObject;

public class AdUnit {

    private String platform;
    private String adType;
    private String posId;
    private JsonObject params;

    public String getPlatform() {
        return platform;
    }

    public String getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }

    /* params as JSON text */
    public String getParams() {
        return params == null ? null : params.toString();
    }
}
