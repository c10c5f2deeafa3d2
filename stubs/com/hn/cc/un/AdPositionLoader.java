/* Stand-in for the maker's core library (com.hn.cc.un): looks an ad position up in the cached init params
 * and answers a LoadResult on the main thread. */
package com.hn.cc.un;

import android.content.Context;

import com.google.gson.Gson;

public class AdPositionLoader {

    public static void load(Context context, String posName, ResultCallback callback) {
        AdPosition position = null;
        String json = InitParamsCache.get(context, 1, null);
        if (json != null) {
            try {
                position = new Gson().fromJson(json, InitParams.class).findPosition(posName);
            } catch (Exception e) {
                position = null;
            }
        }
        StandIn.answer(callback, new LoadResult(position));
    }
}
