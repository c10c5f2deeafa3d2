/*
 * Shows a full-screen interstitial through the mediation SDK, but first tries a chain of
 * substitute ("expand") ad types configured for the source position given in params. show() stores
 * its arguments in fields and calls isHaveExpand(), which either asks getTargetHNAd() to pick,
 * load and show another IHNAd or falls back to loadInterstitial(). loadInterstitial() initialises
 * the SDK, loads the ad and passes it to showInterstitialAd(), which displays it after a delay on
 * the main looper. Both paths report to the one caller listener stored by show(); load() does no
 * loading and only signals ready.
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

public class Interstitial  implements IHNAd{

    private Activity activity;
    private ViewGroup container;
    private IHNAdListener listener;
    private String posId;
    private JSONObject params;
    private MMAdFullScreenInterstitial fullScreenAd;
    /**
     * Set by the load callback in loadInterstitial() and read later by the delayed runnable in
     * showInterstitialAd(), which sets its listener and shows it.
     */
    private MMFullScreenInterstitialAd loadedFullScreenAd;
    /**
     * Keyed by ad type name: the value is the show count as a decimal string, and the key
     * adType+"_showTime" holds the last show time in milliseconds. Passed to
     * GlobalControlMgr.getExpandType so earlier shows affect which type is picked next.
     */
    private Map<String, String> showCounts;
    //=========================
    private IHNAd expandAd;
    private String expandPosId;
    private IHNAdListener expandListener;
    private JSONObject expandParams;
    /**
     * List of expansion entries for the source position, fetched from GlobalControlMgr in
     * isHaveExpand() and used to pick a type and its position id.
     */
    private List expandAdData;
    private String adType;
    /**
     * Comma-separated ad type names passed to getExpandType; rebuilt on every isHaveExpand() call.
     */
    private StringBuffer adTypeChain;

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject params, IHNAdListener listener) {
        Ut.logI("加载插屏");

        // No ad is requested here; the real load happens in show(), so callers get onAdReady
        // before anything is fetched.
        if (listener!=null)
            listener.onAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject params, IHNAdListener listener) {
        // When not in the Mi environment the call returns without storing the arguments or calling
        // the listener.
        if (!Entry.isMiEnv){
            Ut.logD("mz env");
            return;
        }
        Ut.logI("展示插屏");
        // These fields must be set before isHaveExpand(), since it, loadInterstitial() and every
        // callback below read them.
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.posId = posId;
        this.params = params;

        isHaveExpand();
    }

    /**
     * Called only from the expansion listener's onAdShow. Example: the first shown Feed ad stores
     * "Feed" -> "1" and the second turns it into "2", each time also refreshing "Feed_showTime".
     */
    public  void addShowCount(){
        if (showCounts == null){
            showCounts = new HashMap<>();
        }
        if (showCounts.containsKey(adType)){
            int count = Integer.parseInt(showCounts.get(adType))+1;
            showCounts.put(adType,""+count);
        }else {
            showCounts.put(adType,"1");
        }
        showCounts.put(adType+"_showTime", ""+System.currentTimeMillis());
    }
    public boolean getTargetHNAd(){
        // An empty type means no expansion applies, which leads to the interstitial fallback in
        // the else branch.
        adType = GlobalControlMgr.getExpandType(expandAdData,showCounts,adTypeChain.toString());
        Ut.logD("ad expandAdType =========================== "+adType);
        if (!TextUtils.isEmpty(adType)){
            expandAd = GlobalControlMgr.getHNAdForType(adType);
            if (expandAd!=null){
                expandPosId = GlobalControlMgr.getAdDataListPosId(expandAdData,adType);
                Ut.logD("ad expandAd ID =========================== "+expandPosId);
                if (!TextUtils.isEmpty(expandPosId)){
                    // Bridges the expansion ad's events to the caller listener, so the caller sees
                    // one ad whichever type is actually shown.
                    expandListener = new IHNAdListener() {
                        @Override
                        public void onAdReady() {
                            if (expandAd==null) {
                                Ut.logD("ad load expandAd =========================== null");
                                return;
                            }
                            // A Feed ad is revealed through setVisibility instead of show; a
                            // Splash ad uses the position and params saved on Splash when both are
                            // present, otherwise the expansion's own id and params.
                            if (adType.equals(GlobalControlMgr.AdTypeCTR.Feed.name())){
                                expandAd.setVisibility(true);
                            }else {
                                if (adType.equals(GlobalControlMgr.AdTypeCTR.Splash.name())
                                        &&!TextUtils.isEmpty(Splash.adPosId)
                                        &&Splash.adParams!=null){
                                    expandAd.show(activity,container,Splash.adPosId,Splash.adParams,expandListener);
                                }else {
                                    expandAd.show(activity,container,expandPosId,expandParams,expandListener);
                                }

                            }
                        }

                        @Override
                        public void onAdFailed(HNAdError error) {
                            Ut.logD("ad load fail ===========================" + adType
                                    +" msg :"+ error.toString());

                            // The expansion failure is not forwarded; the ad is dropped and the
                            // normal interstitial is loaded, whose outcome reaches the caller
                            // listener instead.
                            expandAd=null;
                            loadInterstitial();
                        }

                        @Override
                        public void onAdShow() {
                            if (listener!=null)
                            listener.onAdShow();
                            // The count is recorded only once the ad is actually shown, so failed
                            // loads do not change later type selection.
                            addShowCount();

                            if(adType.equals(GlobalControlMgr.AdTypeCTR.Feed.name())){
                                // The regular feed ad is hidden while a Feed ad stands in as the
                                // interstitial and resumed on dismiss below.
                                Entry.hiddenFeedAd();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (listener!=null)
                            listener.onAdClick();
                        }

                        @Override
                        public void onAdDismissed() {
                            if (listener!=null)
                                listener.onAdDismissed();
                            // Cleared so the next show starts without a stale expansion ad.
                            expandAd=null;
                            if(adType.equals(GlobalControlMgr.AdTypeCTR.Feed.name())){

                                Entry.resumeFeedAd();
                            }
                        }

                        @Override
                        public void onAdReward() {
                            if (listener!=null)
                                listener.onAdReward();
                        }
                    };

                    expandAd.load(activity,container,expandPosId,expandParams,expandListener);

                }
            }
        }else {
            loadInterstitial();
        }

        // True when an expansion ad object was obtained and its path taken; false when the
        // interstitial fallback was used.
        return expandAd!=null;
    }
    public boolean isHaveExpand(){
        String srcPosId="";
        try {
            // If params is null this throws, the catch swallows it and no listener method is
            // called.
            srcPosId = params.optString("srcPosId");
            if (!TextUtils.isEmpty(srcPosId)){
                // Expansion data is fetched only when GlobalControlMgr reports a circular setup
                // for this source position.
                if (GlobalControlMgr.isHaveCircular(srcPosId)){
                    expandAdData = GlobalControlMgr.getExpandAdData(srcPosId);
                    Ut.logD("ad list ===========================" + expandAdData.toString());
                }
            }
            if (expandAdData!=null&&expandAdData.size()>0){
                // A copy made through the JSON string, so removing srcPosId and adding isExpand
                // does not change the caller's params object.
                expandParams = new JSONObject(params.toString());
                if (expandParams.has("srcPosId")) {
                    expandParams.remove("srcPosId");
                    expandParams.put("isExpand", true);
                }
                if (adTypeChain==null)
                    adTypeChain = new StringBuffer();
                // The chain is reset and always starts as "Interstitial," for each show.
                adTypeChain.setLength(0);
                adTypeChain.append(GlobalControlMgr.AdTypeCTR.Interstitial.name()+",");

                return getTargetHNAd();
            } else {
                loadInterstitial();
            }

        } catch (Exception e) {
            // Any exception ends the call with false and without a listener callback.
            e.printStackTrace();
        }

        return false;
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
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Clears the container given to show(); it is null if show() never ran or returned early.
        if (container!=null){
            container.removeAllViews();
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }



    @Override
    public void setVisibility(boolean isVisibility) {

    }


    public  void  loadInterstitial(){

        // The ad object is created only after SDK initialisation succeeds; an init failure goes
        // straight to onAdFailed.
        Entry.initSdk(activity, new Entry.IAdInitListener() {
            @Override
            public void onSuccess() {
                // A new ad object is created on every call, using the activity and posId stored by
                // show().
                fullScreenAd = new MMAdFullScreenInterstitial(activity, posId);
                fullScreenAd.onCreate();
                MMAdConfig adConfig = new MMAdConfig();
                // 视频是否支持通过deeplink唤起应用
                adConfig.supportDeeplink = true;

                // Landscape asks for a 1920x1080 image in a 450x300 view with horizontal video;
                // portrait swaps each pair and uses vertical video.
                boolean isLandscape = Ut.isScreenOriatationLandscape(activity);
                MMAdConfig.Orientation orientation;
                if (isLandscape){
                    adConfig.imageWidth=1920;
                    adConfig.imageHeight=1080;
                    adConfig.viewWidth = 450;
                    adConfig.viewHeight = 300;
                    orientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                }else {
                    adConfig.imageHeight = 1920;
                    adConfig.imageWidth=1080;
                    adConfig.viewWidth = 300;
                    adConfig.viewHeight = 450;
                    orientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                }
                adConfig.videoOrientation = orientation;
                adConfig.setInsertActivity(activity);
                fullScreenAd.load(adConfig,new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

                    @Override
                    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                        // Load errors keep the SDK's error code when converted to HNAdError.
                        if (listener!=null)
                            listener.onAdFailed(new HNAdError(error.errorCode,error.toString()));
                    }


                    @Override
                    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        if (null != mmFullScreenInterstitialAd) {
                            loadedFullScreenAd = mmFullScreenInterstitialAd;
                            // The loaded ad is shown automatically, 100 ms after loading, with no
                            // separate show step.
                            showInterstitialAd(100);

                        } else {
                            if (listener!=null)
                            listener.onAdFailed(new HNAdError("null == mmFullScreenInterstitialAd"));
                        }
                    }
                });


            }

            @Override
            public void onFailed(String message) {
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(message));
                }
            }
        });
    }

    public void showInterstitialAd(int showDelayTime) {
        // The show report is sent when showing is scheduled, before the delay and before the SDK
        // confirms display.
        if(Entry.reportEnabled){
            Ut.vShow(activity,"miad", "1.9.1.androidx.yh",GlobalControlMgr.AdTypeCTR.Interstitial.name(),posId);
        }
        // Runs on the main thread after showDelayTime milliseconds; loadedFullScreenAd is read
        // only when the runnable executes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The interaction listener is attached just before showAd so every display event
                // is caught.
                loadedFullScreenAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        if(Entry.reportEnabled){
                            Ut.vOnClick(posId);
                        }
                        if (listener!=null)
                            listener.onAdClick();

                        // Records a click for this ad type's CTR data; onAdShown below records the
                        // impression with false.
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Interstitial, true);
                    }

                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        if(Entry.reportEnabled){
                            Ut.vOnShow(posId);
                        }
                        if (listener!=null)
                            listener.onAdShow();
                        // The feed ad stays hidden while the interstitial is on screen and is
                        // resumed in onAdClosed.
                        Entry.hiddenFeedAd();

                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Interstitial, false);
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                        if(Entry.reportEnabled){
                            Ut.vOnFail(posId);
                        }
                        if (listener!=null)
                            listener.onAdFailed(new HNAdError(code,message));
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        if(Entry.reportEnabled){
                            Ut.vOnClose(posId);
                        }
                        if (listener!=null)
                         listener.onAdDismissed();
                         Entry.resumeFeedAd();
                    }
                });
                loadedFullScreenAd.showAd(activity);
            }
        }, showDelayTime);

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public boolean isReady() {

        // Always reports ready, matching load() which signals ready without fetching anything.
        return true;
    }

    @Override
    public void entryAdScenario(String adScenario) {
    }
}
