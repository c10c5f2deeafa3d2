/*
 * Robolectric tests of which ad type answers a show request at a named position until that type's
 * cap is hit, and of the per-day show and click counts. Each test starts an activity through
 * Game.start and drives an HNAd with showAd or loadAd. It then closes or clicks the view that
 * adView returns for a name. The assertions check which view names appear and the ordered event
 * names in events.
 */
package com.hn.union.miad;

import static com.hn.union.ad.sdk.Game.adView;
import static com.hn.union.ad.sdk.Game.close;
import static com.hn.union.ad.sdk.Game.idle;
import static com.hn.union.ad.sdk.Game.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.hn.union.ad.sdk.Game;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpandTest {

    private Activity activity;
    /**
     * JUnit 4 makes a new instance of the class for each test, so this list starts empty in every
     * test and holds only that test's events.
     */
    private final Game.Events events = new Game.Events();

    @Before
    public void setUp() throws Exception {
        activity = Game.start();
    }

    @Test
    public void interstitialExpandsToFullVideoUntilItsCountIsReachedThenToRewardVideo() {
        HNAd ad = new HNAd(activity, events, HNAdType.INTERSTITIAL);
        ad.showAd("inter_expand");
        idleFor(100);
        // The first request at inter_expand is expected to be served by mi_fv_x and not by the
        // interstitial's own mi_inter_e; closing it gives the first dismissed.
        close(adView(activity, "mi_fv_x"));
        assertNull(adView(activity, "mi_inter_e"));

        ad.showAd("inter_expand");
        idleFor(100);
        close(adView(activity, "mi_rv_x"));
        // Only the second ad, the one closed through mi_rv_x, adds reward, so this list shows
        // which type served each request.
        assertEquals(Arrays.asList("show", "dismissed", "show", "reward", "dismissed"), events.list);
    }

    @Test
    public void interstitialShowsItsOwnAdOnceEveryExpandTypeIsCapped() {
        HNAd ad = new HNAd(activity, events, HNAdType.INTERSTITIAL);
        // After two x_fv views have been served and closed, the third request must show mi_pop and
        // no x_fv.
        for (int i = 0; i < 2; i++) {
            ad.showAd("pop_inter");
            idleFor(100);
            close(adView(activity, "x_fv"));
        }
        ad.showAd("pop_inter");
        idleFor(100);
        assertNull(adView(activity, "x_fv"));
        assertNotNull(adView(activity, "mi_pop"));
    }

    @Test
    public void fullVideoExpandsToInterstitialThenToSplashWithinTheInterval() {
        HNAd ad = new HNAd(activity, events, HNAdType.FULLVIDEO);
        ad.showAd("fullvideo_expand");
        idleFor(100);
        close(adView(activity, "mi_in_x"));

        ad.showAd("fullvideo_expand");
        idle();
        assertNotNull(adView(activity, "mi_sp_x"));
        // mi_sp_x is never closed, so the list ends at its show and has no second dismissed.
        assertEquals(Arrays.asList("show", "dismissed", "show"), events.list);
    }

    @Test
    public void ctrCountsShowsAndClicksPerDayAndResetsOnANewDay() throws Exception {
        HNAd ad = new HNAd(activity, events, HNAdType.REWARDVIDEO);
        ad.loadAd("reward_main");
        idle();
        ad.showAd("reward_main");
        idle();
        adView(activity, "mi_reward").performClick();
        assertEquals(1, Ut.getIntParam(activity, "ECCTRData", "play_count_style_RewardVideo", 0, 1));
        assertEquals(1, Ut.getIntParam(activity, "ECCTRData", "click_count_style_RewardVideo", 0, 1));

        // the next day
        Ut.setLongParam(activity, "ECCTRData", "play_save_day", Game.NOW - 24 * 3600 * 1000L, 1);
        // The saved day was moved back by 24 * 3600 * 1000 = 86,400,000 ms, one day before
        // Game.NOW. Initialising again with an empty JSON and then recording a RewardVideo show is
        // the path the next two assertions depend on.
        GlobalControlMgr.initParam(activity, new JSONObject());
        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.RewardVideo, true);
        // The play count is expected back at 0, while the click count is expected to stay at 1.
        assertEquals(0, Ut.getIntParam(activity, "ECCTRData", "play_count_style_RewardVideo", 0, 1));
        assertEquals(1, Ut.getIntParam(activity, "ECCTRData", "click_count_style_RewardVideo", 0, 1));
    }
}
