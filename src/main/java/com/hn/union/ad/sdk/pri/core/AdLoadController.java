/*
 * Drives one ad slot from position lookup to adapter call. Each public load method asks
 * AdPositionLoader for the position; dispatchResult then stores the result, mode and render params
 * in fields, registers a PermissionTool with HNAdEntryMgr and requests the merged platform
 * permissions. Next, getAdPosId or getMultiPos puts the AdUnit matching the ad type into
 * currentUnit, and loadAd(adPosId, tag) creates the platform adapter by reflection and calls its
 * load or show with eventHook as listener. That adapter then receives every lifecycle and
 * visibility call.
 */
package com.hn.union.ad.sdk.pri.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.hn.cc.un.AdPositionLoader;
import com.hn.cc.un.AdUnit;
import com.hn.cc.un.LoadResult;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdFeedAdDataListener;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.spg.tool.PermissionTool;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 广告加载控制：查找广告位，检查权限，通过反射驱动平台适配器
 */
public class AdLoadController {

    /* 开屏默认超时时间，毫秒 */
    static final long SPLASH_TIMEOUT = 5000;

    final Activity activity;
    final ViewGroup container;
    final IHNAdListener listener;
    final HNAdType adType;
    /**
     * Wraps the game listener; adapters report through it, while fail() below calls the game
     * listener directly.
     */
    final EventHook eventHook;

    /**
     * Created only for SPLASH ads; for other types both stay null and onDestroy skips the removal.
     */
    Handler handler;
    SplashTimeoutRunnable timeCounterRunnable;
    long elapsedTime;
    long timeout = SPLASH_TIMEOUT;

    String currentPosId;
    long loadTime;

    /**
     * Set by dispatchResult; isMultiPos, getMultiPos, getAdPosId and loadAd dereference it, so
     * they must run after a dispatchResult that found a position.
     */
    private LoadResult loadResult;
    /**
     * The chosen unit; loadAd fails with POS_ID_OR_ADTYPE_ERROR while it is null.
     */
    private AdUnit currentUnit;
    private int mode;
    private Map renderParams;
    /**
     * Reused between loads while the class name stays the same, so the adapter keeps its own state
     * across calls.
     */
    private IHNAd adInstance;
    private String adClassName;
    private IHNAdFeedAdDataListener feedAdDataListener;

    public AdLoadController(Activity activity, ViewGroup container, IHNAdListener listener, HNAdType adType) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.adType = adType;
        this.eventHook = new EventHook(listener);
        if (adType == HNAdType.SPLASH) {
            handler = new Handler(Looper.getMainLooper());
            timeCounterRunnable = new SplashTimeoutRunnable(this);
        }
    }

    /**** Load ****/

    public void loadAd(String posId) {
        AdPositionLoader.load(activity, posId, new PosIdLoadCallback(this, posId));
    }

    public void showAd(String posId, String tag) {
        AdPositionLoader.load(activity, posId, new PosLoadCallback(this, posId, tag));
    }

    public void loadAndShowAd(String posId, Map<String, String> renderParams) {
        AdPositionLoader.load(activity, posId, new MapLoadCallback(this, posId, renderParams));
    }

    void dispatchResult(LoadResult result, String posId, int mode, Map params) {
        dispatchResult(result, posId, mode, params, null);
    }

    void dispatchResult(LoadResult result, String posId, int mode, Map params, String tag) {
        // A missing result or position stops here with AD_GET_CONFIG_FAIL and leaves the fields
        // from any earlier load unchanged.
        if (result == null || result.getPosition() == null) {
            fail(HNAdError.AD_GET_CONFIG_FAIL, "ad position not found: " + posId);
            return;
        }
        this.loadResult = result;
        this.mode = mode;
        this.renderParams = params;
        PermissionTool permissionTool = new PermissionTool(activity, HNAdEntryMgr.getPermissionConfig());
        permissionTool.setOnApplyPermissionListener(new PermissionCallback(this, posId, tag));
        // Stored globally so HNAdEntryMgr can hand this tool the activity and permission results
        // the request produces.
        HNAdEntryMgr.setPendingPermissionTool(permissionTool);
        permissionTool.applyPermissions();
    }

    boolean isMultiPos() {
        // True when the position has more than one unit; with a single unit getAdPosId applies.
        return loadResult.getPosition().getUnits().size() > 1;
    }

    /* 多个广告单元时取本广告类型的单元 */
    String getMultiPos(HNAdType type) {
        // Cleared first so a type with no match leaves no unit from an earlier call; the first
        // unit whose type matches wins.
        currentUnit = null;
        for (AdUnit unit : loadResult.getPosition().getUnits()) {
            if (type.getAdType().equals(unit.getAdType())) {
                currentUnit = unit;
                return unit.getPosId();
            }
        }
        return null;
    }

    String getAdPosId(String posId) {
        List<AdUnit> units = loadResult.getPosition().getUnits();
        // Only the first unit is checked: an empty list or a first unit of another type leaves
        // currentUnit null and returns null.
        currentUnit = units.isEmpty() || !adType.getAdType().equals(units.get(0).getAdType()) ? null : units.get(0);
        return currentUnit == null ? null : currentUnit.getPosId();
    }

    void loadAd(String adPosId, String tag) {
        if (currentUnit == null || Ut.isStringEmpty(adPosId)) {
            fail(HNAdError.POS_ID_OR_ADTYPE_ERROR, "no " + adType.getAdType() + " unit in this position");
            return;
        }
        // Built from platform and type, e.g. platform miad and type Banner give
        // com.hn.union.miad.Banner, which needs a public no-argument constructor and must
        // implement IHNAd.
        String clsNm = "com.hn.union." + currentUnit.getPlatform() + "." + adType.getAdType();
        try {
            if (adInstance == null || !clsNm.equals(adClassName)) {
                adInstance = (IHNAd) Class.forName(clsNm).newInstance();
                adClassName = clsNm;
            }
        } catch (Exception e) {
            // A missing class, a failed construction or a failed cast all end here.
            fail(HNAdError.JAR_MAIN_CLS_NOT_EXIST, "adapter class not found: " + clsNm);
            return;
        }
        JSONObject params;
        try {
            // Blank unit params become an empty object; srcPosId is then set to the position's
            // name, replacing any key of that name.
            params = new JSONObject(Ut.isStringEmpty(currentUnit.getParams()) ? "{}" : currentUnit.getParams());
            params.put("srcPosId", loadResult.getPosition().getName());
            // In mode 3 the render params are copied last, so on a duplicate key they override
            // both the unit params and srcPosId; keys are converted with String.valueOf.
            if (mode == 3 && renderParams != null) {
                for (Object key : renderParams.keySet()) {
                    params.put(String.valueOf(key), renderParams.get(key));
                }
            }
        } catch (Exception e) {
            fail(HNAdError.INIT_PARAM_EMPTY, "bad unit params: " + e.getMessage());
            return;
        }
        Ut.logD("load ad " + clsNm + " posId:" + adPosId + " mode:" + mode + " tag:" + tag);
        // Mode 2 only loads; every other mode shows directly and marks eventHook with skipReady
        // before calling show.
        if (mode == 2) {
            adInstance.load(activity, container, adPosId, params, eventHook);
        } else {
            eventHook.skipReady = true;
            adInstance.show(activity, container, adPosId, params, eventHook);
        }
    }

    private void fail(int code, String msg) {
        // Errors raised here bypass eventHook, so they reach the game listener synchronously on
        // the calling thread and are not sent to EventReporter.
        Ut.logE(msg);
        if (listener != null) {
            listener.onAdFailed(new HNAdError(code, msg));
        }
    }

    /**** Adapter ****/

    public boolean isReady() {
        // False until an adapter has been created; the forwarding methods below likewise do
        // nothing before then.
        return adInstance != null && adInstance.isReady();
    }

    public void setVisibility(boolean visibility) {
        if (adInstance != null) {
            adInstance.setVisibility(visibility);
        }
    }

    public void entryAdScenario(String scenarioId) {
        if (adInstance != null) {
            adInstance.entryAdScenario(scenarioId);
        }
    }

    public void setFeedAdDataListener(IHNAdFeedAdDataListener listener) {
        this.feedAdDataListener = listener;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (adInstance != null) {
            adInstance.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onDestroy() {
        if (handler != null && timeCounterRunnable != null) {
            // Drops any pending splash timeout so it cannot run after the activity is destroyed.
            handler.removeCallbacks(timeCounterRunnable);
        }
        if (adInstance != null) {
            adInstance.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (adInstance != null) {
            adInstance.onNewIntent(activity, intent);
        }
    }

    public void onPause() {
        if (adInstance != null) {
            adInstance.onPause(activity);
        }
    }

    public void onRestart() {
        if (adInstance != null) {
            adInstance.onRestart(activity);
        }
    }

    public void onResume() {
        if (adInstance != null) {
            adInstance.onResume(activity);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (adInstance != null) {
            adInstance.onSaveInstanceState(activity, outState);
        }
    }

    public void onStart() {
        if (adInstance != null) {
            adInstance.onStart(activity);
        }
    }

    public void onStop() {
        if (adInstance != null) {
            adInstance.onStop(activity);
        }
    }
}
