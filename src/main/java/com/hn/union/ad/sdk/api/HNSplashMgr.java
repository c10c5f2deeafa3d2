/*
 * Singleton that runs a splash screen for one host activity. onCreate must come first: it stores
 * the activity, may lay a default launch image over the content, and starts HNAdEntry.
 * createSplash then builds the ad in a container and showSplash displays it, both on the UI
 * thread. Lifecycle, key, intent and configuration calls reach the ad only once it exists.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.pri.core.HNSplashAd;

public class HNSplashMgr
{
	/**
	 * Created lazily in getInstance, which is synchronized so concurrent first calls share one
	 * instance.
	 */
	private static HNSplashMgr instance;
	/**
	 * Set only by onCreate; both methods that post to the UI thread dereference it, so onCreate
	 * must run first.
	 */
	Activity activity;
	/**
	 * Null until createSplash(ViewGroup, ...) runs; each forwarding method checks it, and each
	 * createSplash call replaces the previous ad.
	 */
	HNSplashAd splashAd;
	private String splashEntryClsNm;

	private HNSplashMgr()
	{ }


	public synchronized static HNSplashMgr getInstance()
	{
		if (instance == null)
		{
			instance = new HNSplashMgr();
		}
		return instance;
	}

	/**
	 * The stored entry class name, if any, is passed on, so setSplashEntryClsNm may be called
	 * before this.
	 */
	public void createSplash(ViewGroup belowLayerContainer, IHNAdListener iEcUnionSplashListener)
	{
		splashAd = new HNSplashAd(activity, belowLayerContainer, iEcUnionSplashListener);
		if (!Ut.isStringEmpty(splashEntryClsNm))
		{
			splashAd.setEntryClassName(splashEntryClsNm);
		}
	}

	/**
	 * Posts to the UI thread, where HNSplashMgr$1 adds a full-screen container and calls the other
	 * overload with it.
	 */
	public void createSplash(final IHNAdListener iEcUnionSplashListener)
	{
		Ut.logD("createSp:" + activity);
		activity.runOnUiThread(new HNSplashMgr$1(this, iEcUnionSplashListener));
	}

	public void entryAdScenario(String scenarioId)
	{
		if (splashAd != null)
		{
			splashAd.entryAdScenario(scenarioId);
		}
	}

	public String getSplashEntryClsNm()
	{
		return splashEntryClsNm;
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		HNAdEntry.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		if (splashAd != null)
		{
			splashAd.onConfigurationChanged(newConfig);
		}
		HNAdEntry.onConfigurationChanged(activity, newConfig);
	}

	public void onCreate(Activity activity, Bundle savedInstanceState)
	{
		// When the launch intent only brought an existing task to the front, this instance is
		// finished and nothing is stored, shown or started.
		if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
		{
			Ut.logE("finish :" + (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			activity.finish();
			return;
		}
		this.activity = activity;
		//找到默认闪屏图片id
		int resId = Ut.getDrawableId(activity, "ec_union_launch_image");
		// The drawable is tried first; a non-positive id means not found, so the mipmap is the
		// fallback.
		if (resId <= 0)
		{
			resId = Ut.getMipmapId(activity, "ec_union_launch_image");
		}
		//如果默认闪屏图片存在，将默认闪屏图片显示在整个屏幕上
		if (resId > 0)
		{
			RelativeLayout rl = new RelativeLayout(activity);
			activity.addContentView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			int iBackgroundCId = Ut.getColorId(activity, "ec_union_launch_bg_color_hex");
			int iColor = 0;
			try
			{
				// A colour resource overrides the light grey default; if reading it throws, the
				// background stays unset and the log shows 0.
				if (iBackgroundCId > 0)
				{
					iColor = activity.getResources().getColor(iBackgroundCId);
				}
				else
				{
					iColor = Color.parseColor("#F2F2F2");
				}
				rl.setBackgroundColor(iColor);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			ImageView imgV = new ImageView(activity);
			imgV.setImageResource(resId);
			RelativeLayout.LayoutParams relLayParams;
			// Landscape fills the height and portrait fills the width, with the other side
			// following the image, which is then centred.
			if (Ut.isScreenOriatationLandscape(activity))
			{
				relLayParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT
						, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			else
			{
				relLayParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT
						, RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			relLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl.addView(imgV, relLayParams);
			Ut.logI("添加SDK的启动图 背景色=" + Integer.toHexString(iColor));
		}
		HNAdEntry.onActivityCreate(this.activity);
	}

	public void onDestroy()
	{
		if (splashAd != null)
		{
			splashAd.onDestroy();
		}
	}

	/**
	 * Returns false when no ad exists, leaving the key to the caller.
	 */
	public boolean onKeyDown(int i, KeyEvent keyEvent)
	{
		if (splashAd != null)
		{
			return splashAd.onKeyDown(i, keyEvent);
		}
		return false;
	}

	public void onNewIntent(Intent intent)
	{
		if (splashAd != null)
		{
			splashAd.onNewIntent(intent);
		}
		HNAdEntry.onNewIntent(activity, intent);
	}

	public void onPause()
	{
		if (splashAd != null)
		{
			splashAd.onPause();
		}
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
	{
		HNAdEntry.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public void onRestart()
	{
		if (splashAd != null)
		{
			splashAd.onRestart();
		}
	}

	public void onResume()
	{
		if (splashAd != null)
		{
			splashAd.onResume();
		}
	}

	public void onSaveInstanceState(Bundle outState)
	{
		if (splashAd != null)
		{
			splashAd.onSaveInstanceState(outState);
		}
	}

	public void onStart()
	{
		if (splashAd != null)
		{
			splashAd.onStart();
		}
	}

	public void onStop()
	{
		if (splashAd != null)
		{
			splashAd.onStop();
		}
	}

	//结束启动的类的全路径
	public void setSplashEntryClsNm(String entryClsNm)
	{
		// Empty names are ignored, so an earlier value can't be cleared here; a live ad is updated
		// at once.
		if (!Ut.isStringEmpty(entryClsNm))
		{
			this.splashEntryClsNm = entryClsNm;
			if (splashAd != null)
			{
				splashAd.setEntryClassName(entryClsNm);
			}
		}
	}

	public void showSplash(String adPosName)
	{
		showSplash(adPosName, null);
	}

	//显示开屏广告位
	public void showSplash(final String adPosName, final String scenarioId)
	{
		activity.runOnUiThread(new HNSplashMgr$2(this, adPosName, scenarioId));
	}
}
