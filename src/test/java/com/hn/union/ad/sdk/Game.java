package com.hn.union.ad.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.hn.union.ad.sdk.api.HNAdEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the SDK as a game does (Application.attachBaseContext, then Activity.onCreate) and records ad events. */
public final class Game {

    /** the wall clock of the tests, a day in 2027 */
    public static final long NOW = 1_800_000_000_000L;

    /**
     * Each call resets the SDK's once-per-process flag, so a test may call it a second time and
     * run the whole start again.
     */
    public static Activity start() throws Exception {
        // a new process for each test: the SDK initializes once per process
        Field initialized = HNAdEntry.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        // Day-based limits in the SDK, such as the 180-day permission interval, count from this
        // fixed clock.
        SystemClock.setCurrentTimeMillis(NOW);
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted before attach, so platforms needing it are not held back at startup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HNAdEntry.attachBaseContext(app);
        // Turned on so logD lines reach the log.
        HNAdEntry.setDebugMode(true);
        // setup() takes the activity through create, start and resume before the SDK sees it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HNAdEntry.onActivityCreate(activity);
        // Runs the main-looper tasks that startup posted, so init is complete when start()
        // returns.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs only tasks already due. Delayed ones need idleFor().
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the clock by millis and runs every task that becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** the stand-in ad view of a pos id in the activity */
    public static View adView(Activity activity, String posId) {
        // Ad views are found by a tag equal to the unit's pos id, such as "mi_banner".
        return activity.getWindow().getDecorView().findViewWithTag(posId);
    }

    /** clicks the close view of a stand-in ad view */
    public static void close(View adView) {
        ((android.view.ViewGroup) adView).getChildAt(1).performClick();
        // Runs the work posted by the click, so dismiss callbacks have arrived.
        idle();
    }

    /** the events an ad listener was given, in order */
    public static class Events implements IHNAdListener {
        public final List<String> list = new ArrayList<>();
        public HNAdError error;

        @Override public void onAdReady() { list.add("ready"); }
        @Override public void onAdShow() { list.add("show"); }
        /**
         * Recorded as "failed <code>", and the error is kept for its message.
         */
        @Override public void onAdFailed(HNAdError e) { error = e; list.add("failed " + e.getErrorCode()); }
        @Override public void onAdClick() { list.add("click"); }
        @Override public void onAdDismissed() { list.add("dismissed"); }
        @Override public void onAdReward() { list.add("reward"); }
    }
}
