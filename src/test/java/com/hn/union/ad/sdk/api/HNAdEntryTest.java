/*
 * Checks the SDK's public entry points under Robolectric: caching of init params and per-platform
 * global info, and forwarding of lifecycle calls to the platform recorded in Entry.calls. It also
 * covers the 180-day permission gate, the debug log switch, the channel id from manifest
 * meta-data, and the argument checks of the event report, custom event and user data tools. Each
 * test starts the game through Game.start, and its listeners write into one shared answers list,
 * so each expected list also fixes the order in which the answers arrived.
 */
package com.hn.union.ad.sdk.api;

import static com.hn.union.ad.sdk.Game.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hn.cc.un.InitParamsCache;
import com.hn.union.ad.sdk.Game;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.ad.sdk.platform.IHNEventReportListener;
import com.hn.union.ad.sdk.pri.core.HNAdEntryMgr;
import com.hn.union.hnu.spg.intface.IHNUserDataEventResultListener;
import com.hn.union.hnu.spg.tool.PermissionTool$OnApplyPermissionListener;
import com.hn.union.hnu.spg.tool.UserDataEventTool;
import com.hn.union.testad.Entry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HNAdEntryTest {

    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Entry.calls is cleared after the start so that the calls made while starting do not show
        // up in any test's expected list.
        activity = Game.start();
        Entry.calls.clear();
    }

    /** a second launch: the init params that the first launch cached attach the platforms */
    private void relaunchWithCachedParams() {
        HNAdEntry.attachBaseContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void onActivityCreateCachesTheInitParamsAndHandsEachPlatformItsGlobalInfo() throws Exception {
        // A second start resets the init flag and runs the whole start again; the cache then holds
        // the params under index 1, read with an empty default.
        Game.start();
        assertTrue(InitParamsCache.get(activity, 1, "").contains("banner_main"));
        assertTrue(Entry.calls.contains("setGlobalInfo {\"key\":\"t1\"}"));
        // The init params also register the circular check for the position inter_expand in
        // GlobalControlMgr.
        assertTrue(com.hn.union.miad.GlobalControlMgr.isHaveCircular("inter_expand"));
    }

    @Test
    public void startUpWithCachedParamsAttachesThePlatformsAndForwardsTheLifecycle() throws Exception {
        relaunchWithCachedParams();
        // The platforms attached from the cached params declare exactly fine location as their
        // permission config.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, HNAdEntryMgr.getPermissionConfig());

        // Each forwarded call adds one entry to Entry.calls, with request codes, JSON or flag
        // arguments written into it, so the expected list fixes both the order and the arguments.
        HNAdEntry.onApplicationCreate(activity);
        HNAdEntry.onStart(activity);
        HNAdEntry.onResume(activity);
        HNAdEntry.onPause(activity);
        HNAdEntry.onStop(activity);
        HNAdEntry.onRestart(activity);
        HNAdEntry.onNewIntent(activity, new Intent());
        HNAdEntry.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        HNAdEntry.onRequestPermissionsResult(activity, 8, new String[0], new int[0]);
        HNAdEntry.onConfigurationChanged(activity, null);
        HNAdEntry.onApplicationConfigurationChanged(activity, null);
        HNAdEntry.onApplicationLowMemory(activity);
        HNAdEntry.onApplicationTerminate(activity);
        HNAdEntry.setGameInfo(new JSONObject().put("level", 3));
        HNAdEntry.setPersonalRecommend(false);
        assertEquals(Arrays.asList("onApplicationCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult 7", "onRequestPermissionsResult 8", "onConfigurationChanged",
                "onApplicationConfigurationChanged", "onApplicationLowMemory", "onApplicationTerminate",
                "setGameInfo {\"level\":3}", "setPersonalRecommend false"), Entry.calls);
    }

    /**
     * Both permission answers go into the shared answers list, so the asserted list shows how many
     * requests were answered and with what.
     */
    private final PermissionTool$OnApplyPermissionListener permissionAnswer = new PermissionTool$OnApplyPermissionListener() {
        @Override public void onPermissionReqSuccess() { answers.add("granted"); }
        @Override public void onPermissionReqFail() { answers.add("denied"); }
    };

    @Test
    public void requestPermissionAsksAtMostOnceIn180Days() throws Exception {
        relaunchWithCachedParams();
        // Game.start granted fine location, so the first request answers granted. After the
        // permission is denied, the second call still answers granted without a system request,
        // because 180 days have not passed.
        HNAdEntry.requestPermission(activity, permissionAnswer);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HNAdEntry.requestPermission(activity, permissionAnswer);
        assertEquals(Arrays.asList("granted", "granted"), answers);
        // Neither of the first two calls put a permission request to the activity.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        // 181 days later it asks again, and the player refuses
        Ut.setLongParam(activity, "xixihaha", "ffd", Game.NOW - 181L * 24 * 3600 * 1000, 1);
        // The stored time is now 181 × 86,400,000 = 15,638,400,000 ms before NOW, which is past
        // the gate, so this call asks the system.
        HNAdEntry.requestPermission(activity, permissionAnswer);
        // The code of that request is fed back with a denial, which comes out as denied in
        // answers.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        HNAdEntry.onRequestPermissionsResult(activity, requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("granted", "granted", "denied"), answers);
    }

    @Test
    public void setDebugModeTurnsTheDebugLogOnAndOff() {
        // Ut.logD writes under the tag HNAdSDK only while debug mode is on, so only the second
        // line reaches the log.
        HNAdEntry.setDebugMode(false);
        Ut.logD("quiet line");
        HNAdEntry.setDebugMode(true);
        Ut.logD("debug line");
        String logs = ShadowLog.getLogsForTag("HNAdSDK").toString();
        assertFalse(logs.contains("quiet line"));
        assertTrue(logs.contains("debug line"));
    }

    @Test
    public void getChannelIdReadsTheManifestMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("hn_channel_id", "xiaomi_01");
        // The meta-data is set before attachBaseContext, which is where the channel id is read
        // from it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        HNAdEntry.attachBaseContext(app);
        assertEquals("xiaomi_01", HNAdEntry.getChannelId());
    }

    private final IHNEventReportListener reportAnswer = new IHNEventReportListener() {
        @Override public void onSuccess() { answers.add("success"); }
        @Override public void onFailure(String msg) { answers.add(msg); }
    };

    @Test
    public void setEventReportDataNeedsAMethodAndAPackageName() {
        // The first call has all its arguments and succeeds; an empty method and a null package
        // name each fail with their own message.
        HNEventReportEntry.setEventReportData(activity, "event/report", "1", "com.game", "1.0", "ch", "a=1", reportAnswer);
        HNEventReportEntry.setEventReportData(activity, "", "1", "com.game", "1.0", "ch", "a=1", reportAnswer);
        HNEventReportEntry.setEventReportData(activity, "event/report", "1", null, "1.0", "ch", "a=1", reportAnswer);
        assertEquals(Arrays.asList("success", "method is empty.", "pkgName is empty."), answers);
    }

    private final IHNCustomListener customAnswer = new IHNCustomListener() {
        @Override public void onSuccess(String data) { answers.add(data); }
        @Override public void onFail(String msg) { answers.add(msg); }
    };

    @Test
    public void requestCustomEventsAnswersTheListOrListIsNil() {
        // The custom events answer arrives once the main looper runs. HNToolsEntry$1, built with
        // the same listener and given a null result, answers list is nil.
        HNToolsEntry.requestCustomEvents(activity, customAnswer);
        idle();
        new HNToolsEntry$1(customAnswer).onResult(null);
        assertEquals(Arrays.asList(
                "{\"list\":[{\"eventId\":\"level_up\",\"eventSwitch\":true,\"eventValue\":\"5\"}]}", "list is nil."), answers);
    }

    @Test
    public void userDataEventSucceedsAndFailsForAnEmptyEvent() throws Exception {
        IHNUserDataEventResultListener answer = new IHNUserDataEventResultListener() {
            @Override public void onFailure(String msg) { answers.add(msg); }
            @Override public void onSuccess() { answers.add("success"); }
        };
        // An object with an event succeeds, while an empty object fails with event is empty.
        UserDataEventTool.userDataEvent(activity, new JSONObject().put("event", "login"), answer);
        UserDataEventTool.userDataEvent(activity, new JSONObject(), answer);
        assertEquals(Arrays.asList("success", "event is empty."), answers);
    }
}
