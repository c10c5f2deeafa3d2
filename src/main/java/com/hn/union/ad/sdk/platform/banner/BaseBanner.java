/*
 * Shared base for banner adapters: readiness defaults to true, ad scenarios are ignored, and
 * layout params dock the banner at the bottom.
 */
package com.hn.union.ad.sdk.platform.banner;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.platform.IHNAd;

import org.json.JSONObject;

/**
 * Banner广告基类
 */
public abstract class BaseBanner implements IHNAd
{
	@Override
	public boolean isReady()
	{
		// Banners count as ready at once unless a subclass overrides this.
		return true;
	}

	@Override
	public void entryAdScenario(String adScenario) { }

	/* 屏幕宽、高度自适应、位于底部 */
	public RelativeLayout.LayoutParams genLayoutParams(ViewGroup container, JSONObject showParams)
	{
		// Width is the full screen width in pixels, not the container's width; the bottom rule
		// takes effect only when the parent is a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				container.getResources().getDisplayMetrics().widthPixels, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		return params;
	}
}
