/*
 * Shows the splash ad on the UI thread for the given position and scenario, or only logs a message
 * when createSplash has not yet built the ad.
 */
package com.hn.union.ad.sdk.api;

import com.hn.union.ad.sdk.Ut;

class HNSplashMgr$2
  implements Runnable
{
  final HNSplashMgr splashMgr;
  final String adPosName;
  final String scenarioId;

  HNSplashMgr$2(HNSplashMgr paramHNSplashMgr, String paramString1, String paramString2)
  {
    this.splashMgr = paramHNSplashMgr;
    this.adPosName = paramString1;
    this.scenarioId = paramString2;
  }
  
  public void run()
  {
    if (this.splashMgr.splashAd != null)
    {
      this.splashMgr.splashAd.show(this.adPosName, this.scenarioId);
      return;
    }
    Ut.logI("闪屏的createSplash()方法没有调用！");
  }
}
