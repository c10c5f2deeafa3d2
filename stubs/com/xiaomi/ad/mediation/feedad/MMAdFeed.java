/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a feed (native) ad loader; it answers adCount ads on the main looper. */
package com.xiaomi.ad.mediation.feedad;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {

    private final String posId;

    public interface FeedAdListener {

        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public MMAdFeed(Activity activity, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkPosId(posId);
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                    return;
                }
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMFeedAd(posId, i));
                }
                listener.onFeedAdLoaded(ads);
            }
        });
    }
}
