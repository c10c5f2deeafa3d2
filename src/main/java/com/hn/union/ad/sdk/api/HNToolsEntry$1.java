/*
 * Turns a custom-event response into a listener call: a null response, null data, null list or
 * empty list reports onFail, and otherwise the data is serialized to JSON and passed to onSuccess.
 */
package com.hn.union.ad.sdk.api;

import com.hn.cc.un.ResultCallback;
import com.hn.cc.un.CustomEventResponse;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNCustomListener;

class HNToolsEntry$1
  implements ResultCallback<CustomEventResponse>
{
  final IHNCustomListener listener;

  HNToolsEntry$1(IHNCustomListener paramIHNCustomListener)
  {
    this.listener = paramIHNCustomListener;
  }
  
  public void onResult(CustomEventResponse paramResponse)
  {
    if ((paramResponse == null) || (paramResponse.getData() == null) || (paramResponse.getData().getList() == null) || (paramResponse.getData().getList().size() <= 0)) {
      if (this.listener != null) {
        this.listener.onFail("list is nil.");
      }
      return;
    }
    try
    {
      // A null listener drops the result silently; exceptions from serializing or from onSuccess
      // are printed, not rethrown.
      if (this.listener != null) {
        try
        {
          this.listener.onSuccess(Ut.toJson(paramResponse.getData()));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
