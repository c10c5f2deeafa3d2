/* Stand-in for the maker's core library (com.hn.cc.un) and its report server: checks what it is given and answers;
 * nothing leaves the device. */
package com.hn.cc.un;

import android.content.Context;
import android.text.TextUtils;

import com.hn.union.ad.sdk.platform.IHNEventReportListener;

public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void setEventReportData(Context context, String method, String innerVersion, String pkgName,
                                   String pkgVersion, String channelId, String paramString,
                                   IHNEventReportListener callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(method)) {
            callback.onFailure("method is empty.");
        } else if (TextUtils.isEmpty(pkgName)) {
            callback.onFailure("pkgName is empty.");
        } else {
            callback.onSuccess();
        }
    }

    public void reportStat(Context context, DbEntity data, ResultCallback callback) {
        if (callback != null) {
            StandIn.answer(callback, new RequestResult(data != null, String.valueOf(data == null ? null : data.toContentValues())));
        }
    }

    public void reportEvent(String eventCode, ResultCallback callback) {
        StandIn.answer(callback, new RequestResult(!TextUtils.isEmpty(eventCode), eventCode));
    }
}
