/*
 * Builds a full-screen layer on the UI thread and hands its inner frame to the splash manager, so
 * the splash ad renders above the activity's existing content.
 */
package com.hn.union.ad.sdk.api;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.platform.IHNAdListener;

class HNSplashMgr$1
  implements Runnable
{
  final HNSplashMgr splashMgr;
  final IHNAdListener listener;

  HNSplashMgr$1(HNSplashMgr paramHNSplashMgr, IHNAdListener paramIHNAdListener)
  {
    this.splashMgr = paramHNSplashMgr;
    this.listener = paramIHNAdListener;
  }
  
  public void run()
  {
    // -1 is MATCH_PARENT, so the frame fills the relative layout and the relative layout fills the
    // window.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    RelativeLayout localRelativeLayout = new RelativeLayout(this.splashMgr.activity);
    FrameLayout localFrameLayout = new FrameLayout(this.splashMgr.activity);
    localRelativeLayout.addView(localFrameLayout, -1, -1);
    this.splashMgr.activity.addContentView(localRelativeLayout, localLayoutParams);
    this.splashMgr.createSplash(localFrameLayout, this.listener);
  }
}
