/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a banner loader; it answers on the main looper. */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {

    private final Activity activity;
    private final String posId;

    public interface BannerAdListener {

        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public MMAdBanner(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void onCreate() {
    }

    /**
     * Unlike the real SDK, nothing is fetched over the network; the position id check alone
     * decides between an error and one banner.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkPosId(posId);
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                    return;
                }
                List<MMBannerAd> ads = new ArrayList<>();
                ads.add(new MMBannerAd(activity, config.getContainer(), posId));
                listener.onBannerAdLoaded(ads);
            }
        });
    }
}
