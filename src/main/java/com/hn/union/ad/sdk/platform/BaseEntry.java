/*
 * Base for platform entries. attachBaseContext stores the context, init parameters and listener
 * for subclasses. The getters return sdkNm, sdkPermission and sdkVer as assigned elsewhere, and
 * are null until then. The game info, global info, recommendation and exit-ad hooks do nothing
 * unless overridden.
 */
package com.hn.union.ad.sdk.platform;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseEntry
        implements IHNEntry
{
	public Context mContext;
	protected InitListener mInitListener;
	protected JSONObject mInitParams;
	protected String sdkNm;
	protected String[] sdkPermission;
	public String sdkVer;

	@Override
	public void attachBaseContext(Context paramContext, JSONObject paramJSONObject, InitListener paramInitListener)
	{
		mContext = paramContext;
		this.mInitParams = paramJSONObject;
		this.mInitListener = paramInitListener;
	}

	@Override
	public String getSdkNm()
	{
		return sdkNm;
	}

	@Override
	public String[] getSdkPermission()
	{
		return sdkPermission;
	}

	public String getSdkVer()
	{
		return sdkVer;
	}

	public void setGameInfo(JSONObject paramJSONObject) { }

	public void setGlobalInfo(JSONObject paramJSONObject) { }

	public void setPersonalRecommend(boolean paramBoolean) { }

	public void showExitAd(IHNExitAdListener paramIHNExitAdListener) { }
}
