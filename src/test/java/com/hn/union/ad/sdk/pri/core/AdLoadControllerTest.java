/*
 * Tests how HNAd and HNSplashMgr pick a unit and adapter for a position and drive it. It covers
 * the error codes for an unknown position, a position of another ad type and a position without an
 * adapter, and the choice among several units by ad type. It also covers waiting on platform
 * permissions, passing unit params with srcPosId and render values, and forwarding lifecycle
 * calls. Calls that reach the test platform are read from Entry.calls, which is cleared after each
 * start.
 */
package com.hn.union.ad.sdk.pri.core;

import static com.hn.union.ad.sdk.Game.adView;
import static com.hn.union.ad.sdk.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hn.union.ad.sdk.Game;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdEntry;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.testad.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdLoadControllerTest {

    private Activity activity;
    private final Game.Events events = new Game.Events();

    @Before
    public void setUp() throws Exception {
        activity = Game.start();
        Entry.calls.clear();
    }

    @Test
    public void unknownPositionWrongAdTypeAndMissingAdapterFailWith108And105And112() {
        HNAd ad = new HNAd(activity, events, HNAdType.INTERSTITIAL);
        ad.showAd("no_such_position");
        ad.showAd("banner_main");
        ad.showAd("no_adapter");
        idle();
        // The three failures come in call order: 108 for the unknown position, 105 for a banner
        // position shown as an interstitial, and 112 for the position with no adapter.
        assertEquals(Arrays.asList("failed 108", "failed 105", "failed 112"), events.list);
    }

    @Test
    public void aPositionOfSeveralUnitsUsesTheUnitOfTheAdType() {
        HNAd reward = new HNAd(activity, events, HNAdType.REWARDVIDEO);
        reward.loadAd("multi");
        // The same position serves both the reward unit and the banner unit, and the banner's view
        // is tagged mi_banner_m.
        new HNAd(activity, events, HNAdType.BANNER).showAd("multi");
        idle();
        assertTrue(reward.isReady());
        assertNotNull(adView(activity, "mi_banner_m"));
        assertEquals(Arrays.asList("ready", "show"), events.list);
    }

    @Test
    public void anAdLoadWaitsForThePermissionsItsPlatformsNeed() {
        Application app = RuntimeEnvironment.getApplication();
        HNAdEntry.attachBaseContext(app); // the platforms of the cached init params
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

        HNAd ad = new HNAd(activity, events, HNAdType.INTERSTITIAL);
        // With fine location denied, the show first asks for it, and a denial ends the show with
        // failed 103.
        ad.showAd("test_inter");
        idle();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        HNAdEntry.onRequestPermissionsResult(activity, requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("failed 103"), events.list);

        // A second show asks again. The result reuses the first request code, and once the
        // permission is granted the held show goes on and reports show.
        ad.showAd("test_inter");
        idle();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HNAdEntry.onRequestPermissionsResult(activity, requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Arrays.asList("failed 103", "show"), events.list);
    }

    @Test
    public void hnAdDrivesItsAdapterWithTheUnitParamsAndForwardsTheLifecycle() {
        HNAd ad = new HNAd(activity, events, HNAdType.INTERSTITIAL);
        assertFalse(ad.isReady());
        ad.loadAd("test_inter");
        idle();
        assertTrue(ad.isReady());
        // The render map is merged into the unit params for the show only. The show entry
        // therefore gains y_offset_percent, while the load entry has just the unit's k and
        // srcPosId.
        ad.loadAndShowAd("test_inter", Collections.singletonMap("y_offset_percent", "20"));
        idle();
        ad.entryAdScenario("level_end");
        ad.setVisibility(false);
        ad.onStart();
        ad.onResume();
        ad.onPause();
        ad.onStop();
        ad.onRestart();
        ad.onNewIntent(new Intent());
        ad.onSaveInstanceState(new Bundle());
        ad.onConfigurationChanged(null);
        ad.onDestroy();
        // The adapter receives the unit id t_inter rather than the position test_inter, which
        // travels along as srcPosId.
        assertEquals(Arrays.asList("load t_inter {\"k\":\"v\",\"srcPosId\":\"test_inter\"}",
                "show t_inter {\"k\":\"v\",\"srcPosId\":\"test_inter\",\"y_offset_percent\":\"20\"}",
                "entryAdScenario level_end", "setVisibility false", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onNewIntent", "onSaveInstanceState", "onConfigurationChanged", "onDestroy"), Entry.calls);
        assertEquals(Arrays.asList("ready", "show"), events.list);
    }

    @Test
    public void hnSplashMgrForwardsTheLifecycleToThePlatformsAndTheSplashAdapter() {
        // Attaching with the cached params brings in the platforms that the splash manager
        // forwards its calls to.
        HNAdEntry.attachBaseContext(RuntimeEnvironment.getApplication());
        HNSplashMgr splash = HNSplashMgr.getInstance();
        splash.onCreate(activity, null);
        splash.createSplash(events);
        splash.showSplash("test_splash");
        idle();
        splash.entryAdScenario("start");
        splash.onStart();
        splash.onResume();
        splash.onPause();
        splash.onStop();
        splash.onRestart();
        splash.onNewIntent(new Intent());
        splash.onSaveInstanceState(new Bundle());
        splash.onDestroy();
        // Only onNewIntent appears twice in the expected list; every other call appears once.
        assertEquals(Arrays.asList("show t_splash {\"srcPosId\":\"test_splash\"}", "entryAdScenario start", "onStart",
                "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onNewIntent", "onSaveInstanceState", "onDestroy"), Entry.calls);
    }
}
