/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * its one init call and the personalised-ads setter. */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.text.TextUtils;

public class MMAdSdk {

    private static boolean personalizedAd = true;

    public interface InitListener {

        void onSuccess();

        void onFailed(MMAdError error);
    }

    public static void init(Context context, String appId, InitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(new MMAdError(-1, "appId is empty"));
        } else {
            listener.onSuccess();
        }
    }

    public static void setPersonalizedAd(boolean enabled) {
        personalizedAd = enabled;
    }
}
