/*
 * Shows a full-screen interstitial video ad through the MMAd mediation SDK, but can first try an
 * "expand" ad of another type chosen by GlobalControlMgr. show() stores its arguments in fields,
 * then isHaveExpand() looks up expand data for the "srcPosId" parameter. If there is expand data,
 * getTargetHNAd() loads the chosen ad behind a listener that forwards events to the caller. If
 * there is none, or the expand ad fails, loadFullVideo() initializes the SDK, loads the
 * interstitial and hands it to showFullVideoAd(), which shows it on the main thread. showStats
 * keeps per-type show counts and times across calls and feeds back into the choice of expand type.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FullVideo implements IHNAd {

  /**
   * A new loader is created on every successful SDK init in loadFullVideo; the ad it delivers is
   * kept in fullScreenAd until the delayed show runs.
   */
  private MMAdFullScreenInterstitial fullScreenInterstitial;
  private MMFullScreenInterstitialAd fullScreenAd;

  /**
   * These five fields are set only by show() and read later by asynchronous callbacks, so show()
   * must run before loadFullVideo() or any expand listener uses them.
   */
  private String adPosId;
  private IHNAdListener adListener;
  private Activity activity;
  private ViewGroup container;
  private JSONObject adParams;

  //记录展示次数的
  private Map<String, String> showStats;
  //扩展位实例
  private IHNAd expandAd;
  //扩展位参数
  private JSONObject expandParams;
  //扩展位监听
  private IHNAdListener expandAdListener;
  //扩展位数据集合
  private List expandAdList;
  //记录扩展位类型集合
  private StringBuffer expandTypeChain;
  //记录扩展位类型
  private String expandType;
  //扩展位广告id
  private String expandPosId;

  @Override
  public void entryAdScenario(String adPosId) {

  }

  @Override
  public void show(Activity activity, ViewGroup container, String adPosId,
      JSONObject params, IHNAdListener l) {
    Ut.logI("展示全屏视频");
    this.activity = activity;
    this.container = container;
    adListener = l;
    this.adPosId = adPosId;
    adParams = params;

    isHaveExpand();
  }

  @Override
  public void load(Activity activity, ViewGroup container, String adPosId,
      JSONObject params, final IHNAdListener l) {
    Ut.logI("加载全屏视频");

    // No loading happens here: readiness is reported at once, and the real load happens inside
    // show().
    if (null != l) {
      l.onAdReady();
    }
  }

  @Override
  public void setVisibility(boolean visibility) {

  }

  public boolean getTargetHNAd(){
    // The chain string, such as "FullVideo,", and the show statistics go to GlobalControlMgr
    // together with the expand list; an empty result means no expand type applies now.
    expandType = GlobalControlMgr.getExpandType(expandAdList,showStats,expandTypeChain.toString());
    Ut.logD("ad expandAdType =========================== "+expandType);

    if(TextUtils.isEmpty(expandType)){
      // With no expand type, the platform's own full video is loaded and shown, and the method
      // returns false.
      loadFullVideo();
    }else{
      //获取到实例
      expandAd = GlobalControlMgr.getHNAdForType(expandType);
      //如果获取到了实例做数据处理
      if(null!=expandAd){
        expandPosId = GlobalControlMgr.getAdDataListPosId(expandAdList,expandType);
        Ut.logD("ad expandAd ID =========================== "+expandPosId);
        if(!TextUtils.isEmpty(expandPosId)){
          //创建扩展位广告监听
          expandAdListener = new IHNAdListener() {
            @Override
            public void onAdReady() {
              // onAdFailed and onAdDismissed clear expandAd, so a late ready callback must not
              // call methods on it.
              if (expandAd == null) {
                Ut.logD("ad load expandAd =========================== null");
              } else {
                //信息流扩展位直接显示
                if(expandType.equals(GlobalControlMgr.AdTypeCTR.Feed.name())){
                  expandAd.setVisibility(true);
                }else if(expandType.equals(GlobalControlMgr.AdTypeCTR.Splash.name()) && !TextUtils.isEmpty(Splash.adPosId) && null != Splash.adParams){
                  expandAd.show(activity, container, Splash.adPosId, Splash.adParams, expandAdListener);
                }else{
                  expandAd.show(activity, container, expandPosId, expandParams, expandAdListener);
                }
              }
            }

            @Override
            public void onAdShow() {
              if (null != adListener) {
                adListener.onAdShow();
              }
              //如果扩展位是刷新流布局需要隐藏刷新流布局
              if (expandType.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                Entry.hiddenFeedAd();
              }
              // Only expand shows are counted here; shows of the platform full video do not touch
              // showStats.
              addShowCount();
            }

            @Override
            public void onAdFailed(HNAdError error) {
              Ut.logD("ad load fail ===========================" + expandType + " msg :" + error.toString());
              // The caller is not told of this failure; the fallback full video reports its own
              // outcome through adListener instead.
              expandAd = null;
              loadFullVideo();
            }

            @Override
            public void onAdClick() {
              if (null != adListener) {
                adListener.onAdClick();
              }
            }

            @Override
            public void onAdReward() {
              if (null != adListener) {
                adListener.onAdReward();
              }
            }

            @Override
            public void onAdDismissed() {
              expandAd = null;
              if (null != adListener) {
                adListener.onAdDismissed();
              }
              //如果扩展位是刷新流布局需要显示刷新流布局
              if (expandType.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                Entry.resumeFeedAd();
              }
            }
          };
          // The load starts only after the listener exists, because that listener's onAdReady is
          // what shows the expand ad.
          expandAd.load(activity, container, expandPosId, expandParams, expandAdListener);
        }
      }
    }
    // True whenever an expand instance was obtained, whether or not its load later succeeds.
    return expandAd != null;
  }

  public boolean isHaveExpand(){
    boolean isHave = false;
    try{
      // optString yields an empty string when the key is missing, so the expand lookup is skipped.
      // An exception, such as adParams being null, is caught below and the method returns false.
      String srcPosId = adParams.optString("srcPosId");
      if(!TextUtils.isEmpty(srcPosId) && GlobalControlMgr.isHaveCircular(srcPosId)){
        expandAdList = GlobalControlMgr.getExpandAdData(srcPosId);
        Ut.logD("ad list ===========================" + expandAdList.toString());
      }

      if(null != expandAdList && expandAdList.size()>0){
        //获取扩展位广告参数
        expandParams = new JSONObject(adParams.toString());
        if(expandParams.has("srcPosId")){
          expandParams.remove("srcPosId");
          expandParams.put("isExpand",true);
        }
        //生成第一层扩展位类型记录
        if(null == expandTypeChain){
          expandTypeChain = new StringBuffer();
        }
        // The chain is cleared on each call and seeded with the source type plus a comma, so every
        // lookup starts from "FullVideo,".
        expandTypeChain.setLength(0);
        expandTypeChain.append(GlobalControlMgr.AdTypeCTR.FullVideo.name()+",");
        isHave = getTargetHNAd();
      }else{
        loadFullVideo();
        isHave = false;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return isHave;
  }

  public void addShowCount(){
    if(null==showStats){
      showStats = new HashMap<>();
    }
    // Counts are stored as strings: an existing "2" is parsed, incremented and written back as
    // "3", and a new type starts at "1".
    if(showStats.containsKey(expandType)){
      int showCount = Integer.parseInt(showStats.get(expandType));
      showCount++;
      showStats.put(expandType,showCount+"");
    }else{
      showStats.put(expandType,"1");
    }
    // A parallel key, the type name plus "_showTime", holds the time of the latest show in
    // milliseconds.
    showStats.put(expandType+"_showTime",System.currentTimeMillis()+"");
  }

  public void loadFullVideo() {
    // The SDK must finish initializing before any loader is created; an init failure is forwarded
    // as onAdFailed with its message.
    Entry.initSdk(activity, new Entry.IAdInitListener() {

      @Override
      public void onSuccess() {
        fullScreenInterstitial = new MMAdFullScreenInterstitial(activity, adPosId);
        // onCreate is called on the fresh loader before load.
        fullScreenInterstitial.onCreate();

        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        // Landscape asks for 1920x1080 images in a 450x300 view with horizontal video; portrait
        // swaps each pair and uses vertical video.
        if (Ut.isScreenOriatationLandscape(activity)) {
          mMAdConfig.imageWidth = 1920;
          mMAdConfig.imageHeight = 1080;
          mMAdConfig.viewWidth = 450;
          mMAdConfig.viewHeight = 300;
          mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
          mMAdConfig.imageHeight = 1920;
          mMAdConfig.imageWidth = 1080;
          mMAdConfig.viewWidth = 300;
          mMAdConfig.viewHeight = 450;
          mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }

        mMAdConfig.setInsertActivity(activity);
        fullScreenInterstitial.load(mMAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
          @Override
          public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
            if (null != adListener) {
              adListener.onAdFailed(new HNAdError(mMAdError.errorCode, mMAdError.toString()));
            }
          }

          @Override
          public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            if (null != mmFullScreenInterstitialAd) {
              fullScreenAd = mmFullScreenInterstitialAd;
              // The loaded ad is stored first, because showFullVideoAd reads the field when its
              // delayed runnable fires 100 ms later.
              showFullVideoAd(100);
            } else {
              // A success callback that delivers a null ad is reported to the caller as a failure.
              if (null != adListener) {
                adListener.onAdFailed(new HNAdError("null == mmFullScreenInterstitialAd"));
              }
            }
          }
        });
      }

      @Override
      public void onFailed(String msg) {
        if (null != adListener) {
          adListener.onAdFailed(new HNAdError(msg));
        }
      }
    });
  }

  /**
   * 展示全屏视频广告
   */
  public void showFullVideoAd(int delay) {
    // Reporting of the show attempt happens at once, before the delay, even if the show later
    // fails with error 110.
    if (Entry.reportEnabled) {
      Ut.vShow(activity, "miad", "1.9.1.androidx.yh", GlobalControlMgr.AdTypeCTR.FullVideo.name(), adPosId);
    }
    // Showing is posted to the main looper after delay milliseconds, so this method may be called
    // from any thread.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        // isReady() always returns true, so error 110 is raised only when no ad has been stored.
        if (null != fullScreenAd && isReady()) {
          fullScreenAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
              if (Entry.reportEnabled) {
                Ut.vOnClick(adPosId);
              }
              if (null != adListener) {
                adListener.onAdClick();
              }
              //数据上传
              GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.FullVideo, true);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
              if (Entry.reportEnabled) {
                Ut.vOnClose(adPosId);
              }
              if (null != adListener) {
                adListener.onAdDismissed();
              }
            }

            // Completion and skip events are ignored; only shown, clicked, closed and render
            // failures reach the caller.
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
              if (Entry.reportEnabled) {
                Ut.vOnShow(adPosId);
              }
              if (null != adListener) {
                adListener.onAdShow();
              }
              //数据上传
              GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.FullVideo, false);
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
              if (Entry.reportEnabled) {
                Ut.vOnFail(adPosId);
              }
              if (null != adListener) {
                adListener.onAdFailed(new HNAdError(i, s));
              }
            }
          });
          // The interaction listener is attached before showAd so the shown and closed callbacks
          // are not missed.
          fullScreenAd.showAd(activity);
        } else {
          if (null != adListener) {
            adListener.onAdFailed(new HNAdError(110, "The full video has not been show."));
          }
        }
      }
    }, delay);
  }

  /**
   * Always true for this ad, so callers cannot use it to tell whether an ad has loaded.
   */
  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void onResume(Activity activity) {

  }

  @Override
  public void onPause(Activity activity) {

  }

  @Override
  public void onStop(Activity activity) {

  }

  @Override
  public void onDestroy(Activity activity) {
    // container is null until show() has run; the views removed include any the expand ad placed
    // there.
    if (null != container) {
      container.removeAllViews();
    }
  }

  @Override
  public void onStart(Activity activity) {

  }

  @Override
  public void onRestart(Activity activity) {

  }

  @Override
  public void onSaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override
  public void onConfigurationChanged(Activity activity, Configuration newConfig) {

  }

  @Override
  public void onNewIntent(Activity activity, Intent intent) {

  }
}
