/*
 * Holds one event setting as read by Gson, whose SerializedName annotations map the JSON keys
 * eventId, eventSwitch and eventValue onto the fields, with getters only.
 */
package com.hn.union.ad.sdk.api;

import com.google.gson.annotations.SerializedName;

public class HNEventInfo {
    @SerializedName("eventId")
    private String eventId; // 事件ID
    @SerializedName("eventSwitch")
    private boolean eventSwitch; // 事件上报功能的打开或者关闭

    public String getEventId() {
        return eventId;
    }

    public String getEventValue() {
        return eventValue;
    }

    public boolean isEventSwitch() {
        return eventSwitch;
    }

    @SerializedName("eventValue")
    private String eventValue; // 事件值

}
