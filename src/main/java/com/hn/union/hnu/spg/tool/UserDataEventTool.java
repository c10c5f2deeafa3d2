/*
 * Sends a user-behaviour event, given as JSON, to UserDataEventReporter and passes its success or
 * failure on to an optional listener.
 */
package com.hn.union.hnu.spg.tool;

import android.content.Context;

import com.hn.cc.un.UserDataEventCallback;
import com.hn.cc.un.UserDataEventReporter;
import com.hn.union.hnu.spg.intface.IHNUserDataEventResultListener;

import org.json.JSONObject;

public class UserDataEventTool {

    /**
     * 采集用户行为事件
     */
    public static void userDataEvent(Context context, JSONObject jsonObject, IHNUserDataEventResultListener listener){
        // The listener may be null, in which case the reporter's result is simply dropped.
        UserDataEventReporter.report(context, jsonObject, new UserDataEventCallback() {
            @Override
            public void onFailure(String msg) {
                if (null != listener){
                    listener.onFailure(msg);
                }
            }

            @Override
            public void onSuccess() {
                if (null != listener){
                    listener.onSuccess();
                }
            }
        });
    }
}
