/*
 * Contract for a platform ad adapter: AdLoadController creates an implementation by reflection,
 * calls load or show with the unit's JSON params and an IHNAdListener, then forwards visibility,
 * scenario and activity lifecycle calls to it.
 */
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * 平台广告适配器
 */
public interface IHNAd
{
	void load(Activity activity, ViewGroup container, String posId, JSONObject params, IHNAdListener listener);

	void show(Activity activity, ViewGroup container, String posId, JSONObject params, IHNAdListener listener);

	/**
	 * AdLoadController.isReady reports this value once an adapter exists.
	 */
	boolean isReady();

	void setVisibility(boolean isVisibility);

	void entryAdScenario(String adScenario);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onSaveInstanceState(Activity activity, Bundle outState);

	void onDestroy(Activity activity);

	void onConfigurationChanged(Activity activity, Configuration newConfig);

	void onNewIntent(Activity activity, Intent intent);
}
