/* Stand-in for the maker's core library (com.hn.cc.un) and its config server: reads the app's asset
 * hn_init_params.json in place of the server, caches it and answers the parsed params on the main thread (null when absent). */
package com.hn.cc.un;

import android.app.Activity;

import com.google.gson.Gson;

public class InitParamsLoader {

    public static final String ASSET = "hn_init_params.json";

    public static void load(Activity activity, ResultCallback<InitParams> callback) {
        String json = StandIn.readAsset(activity, ASSET);
        InitParams params = null;
        if (json != null) {
            try {
                params = new Gson().fromJson(json, InitParams.class);
                InitParamsCache.put(activity, 1, json);
            } catch (Exception e) {
                params = null;
            }
        }
        StandIn.answer(callback, params);
    }
}
