/*
 * Runs each Mi ad type through HNAd on a started game, finding its views by tag and checking the
 * events it reports in order. The cases are banner hiding, clicking, closing and refreshing;
 * native and template banners; an interstitial over a banner; full and reward video; and feed
 * sizing, placement, closing and hiding. Time-based behaviour is driven by idleFor on the main
 * looper.
 */
package com.hn.union.miad;

import static com.hn.union.ad.sdk.Game.adView;
import static com.hn.union.ad.sdk.Game.close;
import static com.hn.union.ad.sdk.Game.idle;
import static com.hn.union.ad.sdk.Game.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.union.ad.sdk.Game;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdTypesTest {

    private Activity activity;
    private final Game.Events events = new Game.Events();

    @Before
    public void setUp() throws Exception {
        activity = Game.start();
    }

    @Test
    public void bannerShowsHidesClicksClosesAndRefreshes() {
        HNAd ad = new HNAd(activity, events, HNAdType.BANNER);
        ad.showAd("banner_main");
        idle();
        View view = adView(activity, "mi_banner");
        assertTrue(view.isShown());
        assertEquals(Arrays.asList("show"), events.list);

        // Hiding takes the view off screen. Showing again after 3000 ms gives a second show event,
        // and the view has to be looked up again by tag.
        ad.setVisibility(false);
        assertFalse(view.isShown());
        idleFor(3000);
        ad.setVisibility(true);
        idle();
        view = adView(activity, "mi_banner");
        assertTrue(view.isShown());

        view.performClick();
        // A click adds click, and closing adds dismissed and removes the view.
        close(view);
        assertEquals(Arrays.asList("show", "show", "click", "dismissed"), events.list);
        assertNull(adView(activity, "mi_banner"));

        // closed: the second refresh loads a new banner
        idleFor(41000);
        assertTrue(adView(activity, "mi_banner").isShown());
        assertEquals(Arrays.asList("show", "show", "click", "dismissed", "ready", "show"), events.list);
    }

    @Test
    public void bannerNativeRendersTheFeedLayoutInsteadOfTheBanner() {
        new HNAd(activity, events, HNAdType.BANNER).showAd("banner_native");
        idle();
        View title = activity.findViewById(R.id.ec_title);
        // The native layout shows the title text of the feed ad.
        assertEquals("AD mi_native #0", ((TextView) title).getText().toString());
        // the stand-in art shows: an opaque background, an icon until the ad's own, a word on the action button
        assertEquals(PixelFormat.OPAQUE, ((View) title.getParent()).getBackground().getOpacity());
        assertNotNull(((ImageView) activity.findViewById(R.id.ec_icon)).getDrawable());
        assertEquals("查看", ((TextView) activity.findViewById(R.id.ec_action_btn)).getText().toString());
        // No plain banner view is added for this position.
        assertNull(adView(activity, "mi_banner"));
        assertEquals(Arrays.asList("show"), events.list);

        // The close button removes the native layout and reports dismissed.
        activity.findViewById(R.id.ec_close_btn).performClick();
        idle();
        assertNull(activity.findViewById(R.id.ec_title));
        assertEquals(Arrays.asList("show", "dismissed"), events.list);
    }

    @Test
    public void bannerNativeTempletShowsTheTemplateAdAndForwardsItsClick() {
        new HNAd(activity, events, HNAdType.BANNER).showAd("banner_templet");
        idle();
        View view = adView(activity, "mi_templet");
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The template's container is a sixth of the screen width tall, for example 180 px on a
        // screen 1080 px wide.
        assertEquals(width / 6, ((View) view.getParent()).getLayoutParams().height);
        view.performClick();
        idle();
        assertEquals(Arrays.asList("show", "click"), events.list);
    }

    @Test
    public void interstitialShowsOverAHiddenBannerAndRestoresIt() {
        // The banner gets its own Events so that its show event stays out of the list checked
        // below.
        new HNAd(activity, new Game.Events(), HNAdType.BANNER).showAd("banner_main");
        idle();
        View banner = adView(activity, "mi_banner");
        new HNAd(activity, events, HNAdType.INTERSTITIAL).showAd("inter_main");
        // After 100 ms the interstitial shows and the banner is hidden; closing the interstitial
        // shows the banner again.
        idleFor(100);
        View view = adView(activity, "mi_inter");
        assertFalse(banner.isShown());
        view.performClick();
        close(view);
        assertEquals(Arrays.asList("show", "click", "dismissed"), events.list);
        assertTrue(banner.isShown());
    }

    @Test
    public void fullVideoShowsClicksAndCloses() {
        new HNAd(activity, events, HNAdType.FULLVIDEO).showAd("fullvideo_main");
        idleFor(100);
        View view = adView(activity, "mi_fv");
        view.performClick();
        close(view);
        assertEquals(Arrays.asList("show", "click", "dismissed"), events.list);
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndFailsWhenShownBeforeReady() {
        HNAd ad = new HNAd(activity, events, HNAdType.REWARDVIDEO);
        ad.loadAd("reward_main");
        idle();
        assertTrue(ad.isReady());
        ad.showAd("reward_main");
        idle();
        close(adView(activity, "mi_reward"));
        assertEquals(Arrays.asList("ready", "show", "reward", "dismissed"), events.list);
        // Once the reward has been shown the ad is no longer ready. Showing it again at once fails
        // with 100 at index 4, and a reload then makes it ready again.
        assertFalse(ad.isReady());

        ad.showAd("reward_main");
        idle();
        assertEquals("failed 100", events.list.get(4));
        assertTrue("reloaded", ad.isReady());
    }

    @Test
    public void feedLoadAndShowSizesAndPlacesTheTemplateAndClosesByItsButton() {
        HNAd ad = new HNAd(activity, events, HNAdType.FEED);
        Map<String, String> render = new HashMap<>();
        render.put("width_size_percent", "50");
        render.put("aspect_ratio", "2");
        render.put("y_offset_percent", "10");
        // Width 50 percent, aspect ratio 2 and y offset 10 percent: on a 1080 by 1920 screen this
        // gives 540 by 270, with a bottom margin of (1920 − 270) × 0.1 = 165.
        ad.loadAndShowAd("feed_main", render);
        idle();
        View view = adView(activity, "mi_feed");
        ViewGroup.LayoutParams size = ((View) view.getParent()).getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(width, size.width);
        assertEquals(width / 2, size.height);
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) ((height - width / 2) * 0.1f), ((ViewGroup.MarginLayoutParams) size).bottomMargin);
        view.performClick();
        idle();
        assertEquals(Arrays.asList("show", "click"), events.list);

        View closeButton = ((ViewGroup) view.getParent().getParent()).getChildAt(1);
        // The close button starts invisible and becomes visible after 1000 ms.
        assertEquals(View.INVISIBLE, closeButton.getVisibility());
        idleFor(1000);
        assertEquals(View.VISIBLE, closeButton.getVisibility());
        closeButton.performClick();
        idle();
        assertNull(adView(activity, "mi_feed"));
        assertEquals(Arrays.asList("show", "click", "dismissed"), events.list);
    }

    @Test
    public void feedShowAdAndSetVisibilityHideAndReloadIt() {
        HNAd ad = new HNAd(activity, events, HNAdType.FEED);
        ad.showAd("feed_main");
        idle();
        assertNotNull(adView(activity, "mi_feed"));
        // Hiding a feed removes its view; showing it again loads it anew, which adds ready and
        // then show.
        ad.setVisibility(false);
        idle();
        assertNull(adView(activity, "mi_feed"));
        ad.setVisibility(true);
        idle();
        assertTrue(adView(activity, "mi_feed").isShown());
        assertEquals(Arrays.asList("show", "ready", "show"), events.list);
    }
}
