/* Stand-in for the maker's core library (com.hn.cc.un) and its server: reads the app's asset hn_custom_events.json
 * in place of the server and answers it on the main thread (null when absent). */
package com.hn.cc.un;

import android.app.Activity;

import com.google.gson.Gson;

public class CustomEventApi {

    public static final String ASSET = "hn_custom_events.json";

    public static void requestCustomEvents(Activity activity, ResultCallback<CustomEventResponse> callback) {
        String json = StandIn.readAsset(activity, ASSET);
        CustomEventResponse response = null;
        try {
            response = json == null ? null : new Gson().fromJson(json, CustomEventResponse.class);
        } catch (Exception e) {
            response = null;
        }
        StandIn.answer(callback, response);
    }
}
