/* Stand-in for the maker's core library (com.hn.cc.un) and its report server: an empty event fails, any other succeeds;
 * nothing leaves the device. */
package com.hn.cc.un;

import android.content.Context;

import org.json.JSONObject;

public class UserDataEventReporter {

    public static void report(Context context, JSONObject event, UserDataEventCallback callback) {
        if (event == null || event.length() == 0) {
            callback.onFailure("event is empty.");
        } else {
            callback.onSuccess();
        }
    }
}
