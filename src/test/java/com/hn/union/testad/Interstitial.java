/*
 * Test ad adapter that reports readiness and a show to the given listener synchronously, inside
 * the call itself. It logs every call into Entry.calls, so one ordered log covers the platform and
 * its ads.
 */
package com.hn.union.testad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import org.json.JSONObject;

/** An ad adapter of the test platform: it is ready once loaded, shows at once and records each call in Entry.calls. */
public class Interstitial implements IHNAd {

    /**
     * Set only by load and never cleared, so isReady stays true after a show.
     */
    private boolean loaded;

    private void record(String call) {
        Entry.calls.add(call);
    }

    @Override
    public void load(Activity a, ViewGroup c, String posId, JSONObject params, IHNAdListener listener) {
        // For example, posId p1 with params {"k":1} records load p1 {"k":1}, and null params
        // record load p1 null.
        record("load " + posId + " " + params);
        // Set before onAdReady so that a listener which checks isReady inside that callback
        // already sees true.
        loaded = true;
        listener.onAdReady();
    }

    @Override
    public void show(Activity a, ViewGroup c, String posId, JSONObject params, IHNAdListener listener) {
        // show does not check loaded: it fires onAdReady again and then onAdShow, and it never
        // reports a close or a click.
        record("show " + posId + " " + params);
        listener.onAdReady();
        listener.onAdShow();
    }

    @Override public boolean isReady() { return loaded; }
    @Override public void setVisibility(boolean visible) { record("setVisibility " + visible); }
    @Override public void entryAdScenario(String scenario) { record("entryAdScenario " + scenario); }
    @Override public void onResume(Activity a) { record("onResume"); }
    @Override public void onPause(Activity a) { record("onPause"); }
    @Override public void onStop(Activity a) { record("onStop"); }
    @Override public void onStart(Activity a) { record("onStart"); }
    @Override public void onRestart(Activity a) { record("onRestart"); }
    @Override public void onSaveInstanceState(Activity a, Bundle b) { record("onSaveInstanceState"); }
    @Override public void onDestroy(Activity a) { record("onDestroy"); }
    @Override public void onConfigurationChanged(Activity a, Configuration c) { record("onConfigurationChanged"); }
    @Override public void onNewIntent(Activity a, Intent i) { record("onNewIntent"); }
}
