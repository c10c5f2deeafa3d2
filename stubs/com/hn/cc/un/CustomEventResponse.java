/* Stand-in for the maker's core library (com.hn.cc.un): the custom events answer, {"data":{"list":[...]}}. */
package com.hn.cc.un;

import com.hn.union.ad.sdk.api.HNEventInfo;

import java.util.List;

public class CustomEventResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<HNEventInfo> list;

        public List<HNEventInfo> getList() {
            return list;
        }
    }
}
