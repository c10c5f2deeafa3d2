/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a template ad loader; it answers adCount ads on the main looper. */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {

    private final Activity activity;
    private final String posId;

    public interface TemplateAdListener {

        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }

    public MMAdTemplate(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkPosId(posId);
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                    return;
                }
                List<MMTemplateAd> ads = new ArrayList<>();
                // Without a load error, this stub returns max(1, adCount) ads sharing one
                // container, while the real SDK returns only the ads its server fills.
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMTemplateAd(activity, config.getContainer(), posId));
                }
                listener.onTemplateAdLoaded(ads);
            }
        });
    }
}
