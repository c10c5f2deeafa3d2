/*
 * Drives HNSplashMgr with the Mi splash adapter; setUp names ListActivity as the class to enter
 * once the splash is over. Each test ends with that activity entered exactly once and the splash
 * activity finishing. This holds whether the ad is closed, never shows in time, or its position is
 * unknown.
 */
package com.hn.union.ad.sdk.api;

import static com.hn.union.ad.sdk.Game.adView;
import static com.hn.union.ad.sdk.Game.close;
import static com.hn.union.ad.sdk.Game.idle;
import static com.hn.union.ad.sdk.Game.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.KeyEvent;

import com.hn.union.ad.sdk.Game;
import com.hn.union.miad.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Activity activity;
    private final Game.Events events = new Game.Events();
    private final HNSplashMgr splash = HNSplashMgr.getInstance();

    @Before
    public void setUp() throws Exception {
        activity = Game.start();
        splash.onCreate(activity, null);
        // assertEnteredGameOnce expects exactly this class in the single intent that was started.
        splash.setSplashEntryClsNm(ListActivity.class.getName());
        splash.createSplash(events);
    }

    private void assertEnteredGameOnce() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashShowsAndEntersTheGameWhenClosed() {
        splash.showSplash("splash_main");
        idle();
        // While the splash shows, the back key is consumed; once the splash has gone, onKeyDown
        // returns false.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        close(adView(activity, "mi_splash"));
        idleFor(6000);
        assertEquals(Arrays.asList("show", "dismissed"), events.list);
        assertEnteredGameOnce();
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void splashThatNeverShowsTimesOutIntoTheGame() {
        // With isMiEnv false the adapter returns from show with no callback. The static is
        // restored in finally because later tests share it.
        Entry.isMiEnv = false;
        try {
            splash.showSplash("splash_main");
            // The splash is still running at 4500 ms and has entered the game by 5500 ms, so the
            // timeout falls between them, with only dismissed reported.
            idleFor(4500);
            assertFalse(activity.isFinishing());
            idleFor(1000);
            assertEquals(Arrays.asList("dismissed"), events.list);
            assertEnteredGameOnce();
        } finally {
            Entry.isMiEnv = true;
        }
    }

    @Test
    public void splashOfAnUnknownPositionFailsIntoTheGame() {
        splash.showSplash("no_such_position");
        idle();
        assertEquals(Arrays.asList("failed 108"), events.list);
        assertEnteredGameOnce();
    }
}
