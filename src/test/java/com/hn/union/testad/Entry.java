/*
 * Test ad platform in which every override appends a line to the static calls list, which the test
 * Interstitial adapter also writes to. A test can read that list for the order of the lifecycle
 * and config calls the SDK makes on a platform. The constructor also sets the platform name and
 * the permission the SDK reads.
 */
package com.hn.union.testad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.hn.union.ad.sdk.platform.BaseEntry;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A second ad platform of the tests: it asks for a permission and records each call it gets. */
public class Entry extends BaseEntry {

    /**
     * Static, so it is shared by all Entry instances and the test ad adapters, and it keeps its
     * lines across tests in one JVM unless it is emptied.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * The registry in these builds creates com.hn.union.<name>.Entry by reflection, so this public
     * no-argument constructor is needed, and sdkNm testad matches the package name.
     */
    public Entry() {
        sdkNm = "testad";
        sdkPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private void record(String call) {
        calls.add(call);
    }

    /**
     * Arguments are added by string concatenation: a null info records setGlobalInfo null, and
     * {"a":1} records setGlobalInfo {"a":1}.
     */
    @Override public void setGlobalInfo(JSONObject info) { record("setGlobalInfo " + info); }
    @Override public void setGameInfo(JSONObject info) { record("setGameInfo " + info); }
    @Override public void setPersonalRecommend(boolean on) { record("setPersonalRecommend " + on); }
    @Override public void onActivityCreate(Activity a) { record("onActivityCreate"); }
    @Override public void onNewIntent(Activity a, Intent i) { record("onNewIntent"); }
    /**
     * Only the request code is kept, so onActivityResult(a, 7, -1, d) records onActivityResult 7.
     */
    @Override public void onActivityResult(Activity a, int req, int res, Intent d) { record("onActivityResult " + req); }
    @Override public void onResume(Activity a) { record("onResume"); }
    @Override public void onPause(Activity a) { record("onPause"); }
    @Override public void onStop(Activity a) { record("onStop"); }
    @Override public void onDestroy(Activity a) { record("onDestroy"); }
    @Override public void onRestart(Activity a) { record("onRestart"); }
    @Override public void onStart(Activity a) { record("onStart"); }
    @Override public void onConfigurationChanged(Activity a, Configuration c) { record("onConfigurationChanged"); }
    @Override public void onRequestPermissionsResult(Activity a, int req, String[] p, int[] g) { record("onRequestPermissionsResult " + req); }
    @Override public void onApplicationCreate() { record("onApplicationCreate"); }
    @Override public void onApplicationTerminate(Context c) { record("onApplicationTerminate"); }
    @Override public void onApplicationLowMemory(Context c) { record("onApplicationLowMemory"); }
    @Override public void onApplicationConfigurationChanged(Context c, Configuration n) { record("onApplicationConfigurationChanged"); }
}
