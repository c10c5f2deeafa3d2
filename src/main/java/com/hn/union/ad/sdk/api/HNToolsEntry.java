/*
 * Requests custom events for an activity and hands the result to HNToolsEntry$1, which reports
 * success or failure to the listener.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;

import com.hn.cc.un.CustomEventApi;
import com.hn.union.ad.sdk.platform.IHNCustomListener;

public class HNToolsEntry
{
  public static void requestCustomEvents(Activity paramActivity, IHNCustomListener paramIHNCustomListener)
  {
    CustomEventApi.requestCustomEvents(paramActivity, new HNToolsEntry$1(paramIHNCustomListener));
  }
}
