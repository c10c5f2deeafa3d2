/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * a feed (native) ad: its texts, and the views that the app registers for it (a click on one fires clicked). */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

public class MMFeedAd {

    private final String posId;
    private final int index;

    public interface FeedAdInteractionListener {

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long currentPosition, long duration);
    }

    MMFeedAd(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    /**
     * This stub builds the title from the position id and index and leaves the description and CTA
     * text empty, while the real SDK returns the texts of the ad it served.
     */
    public String getTitle() {
        return "AD " + posId + " #" + index;
    }

    public String getDescription() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    /* the stand-in has no images */
    public MMAdImage getIcon() {
        return null;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMFeedAd.this);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
        listener.onAdShown(this);
    }

    public void destroy() {
    }
}
