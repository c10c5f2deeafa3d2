/*
 * Hooks one ad platform receives from the host: setup with initialization params and an
 * InitListener, its name and required permissions, and the activity and application lifecycle
 * events.
 */
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * 平台入口
 */
public interface IHNEntry
{
	/**
	 * initParams holds the platform's JSON config; the result of setup is reported through
	 * initListener.
	 */
	void attachBaseContext(Context context, JSONObject initParams, InitListener initListener);

	String getSdkNm();

	/**
	 * Platform entries report their required permissions here; HNAdEntryMgr.getPermissionConfig
	 * merges such arrays from its entries and skips null ones.
	 */
	String[] getSdkPermission();

	void onActivityCreate(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onRestart(Activity activity);

	void onStart(Activity activity);

	void onConfigurationChanged(Activity activity, Configuration newConfig);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	void onApplicationCreate();

	void onApplicationTerminate(Context context);

	void onApplicationLowMemory(Context context);

	void onApplicationConfigurationChanged(Context context, Configuration newConfig);
}
