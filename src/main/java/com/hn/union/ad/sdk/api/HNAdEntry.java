/*
 * Static entry point that the host app calls from its Application and Activity callbacks,
 * forwarding each one to HNAdEntryMgr. Saved init params are applied when the base context is
 * attached, and each "ad" global param goes to its platform on the first activity create. The
 * permission flow keeps its PermissionTool in a static field so that later onActivityResult and
 * onRequestPermissionsResult calls can be routed back to it. A stored timestamp in preferences
 * lets requestPermission report success without asking again.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.hn.cc.un.InitParamsCache;
import com.hn.union.hnu.spg.tool.PermissionTool$OnApplyPermissionListener;
import com.hn.union.hnu.spg.tool.PermissionTool;
import com.hn.cc.un.ResultCallback;
import com.hn.cc.un.InitParams;
import com.hn.cc.un.InitParamsLoader;
import com.hn.cc.un.GlobalParam;
import com.hn.cc.un.ChannelManager;
import com.hn.cc.un.AdPlatformRegistry;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNExitAdListener;
import com.hn.union.ad.sdk.pri.core.HNAdEntryMgr;

import java.util.List;

import org.json.JSONObject;

/**
 * HN广告 主要负责HN广告的入口管理
 * 
 */
public class HNAdEntry {

    /**** Fields  ****/

	/* 初始化是否完成 */
	private static boolean initialized = false;

    /**** Application  ****/

	public static void attachBaseContext(Context baseContext) {
		// MultiDex is installed before anything else so that classes in secondary dex files can be
		// loaded by the calls that follow.
		installMultiDex(baseContext);

		Ut.setContext(baseContext);
		// The channel manager is set up here, and getChannelId later reads from it.
		ChannelManager.getInstance().init(baseContext);

		// sdk加载时初始化
		String initData = InitParamsCache.get(baseContext, 1, null);
		Ut.logI("Local init params:" + initData);
		// With no cached params, or when the cached text does not parse into InitParams, the
		// manager's attachBaseContext step is skipped entirely.
		if (!TextUtils.isEmpty(initData)) {
			InitParams init = (InitParams) Ut.toBean(initData, InitParams.class);
			if (init != null) {
				Ut.logI("new attachBaseContext init.");
				HNAdEntryMgr.attachBaseContext(baseContext, init.getGlobalParams());
			}
		}
	}

    /**** Activity  ****/

	public static void onActivityCreate(final Activity activity) {
		// The static flag is never reset, so only the first call in a process loads init params
		// and reaches HNAdEntryMgr.onActivityCreate; later activities return here without doing
		// either.
		if (initialized) {
			return;
		}
		initialized = true;

		InitParamsLoader.load(activity, new ResultCallback<InitParams>() {
			@Override
			public void onResult(InitParams result) {
				// One try wraps the whole loop, so the first failure stops all remaining entries.
				// Causes include a null result, null params, a null platform or bad JSON.
				try {
					List<GlobalParam> mGlobal = result.getGlobalParams();
					if (mGlobal != null) {
						for (GlobalParam s : mGlobal) {
							if (s != null && s.getType() != null && s.getType().equals("ad")) {
								// The params text has one decoded string replaced by another
								// before it is parsed as JSON and handed to the platform
								// registered under this entry's name.
								AdPlatformRegistry.getPlatform(activity.getApplicationContext(), s.getName()).setGlobalInfo(
										new JSONObject(s.getParams().replace(Ut.deCode("OTk="), Ut.deCode(""))));
								Ut.logD("run global init param:" + s.getName());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

					Ut.logD("run global fail:" + e.getMessage());
				}
			}
		});

		HNAdEntryMgr.onActivityCreate(activity);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		HNAdEntryMgr.onNewIntent(activity, intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The pending PermissionTool sees the result first, and the manager receives it
		// afterwards.
		if (permissionRequester != null) {
			permissionRequester.onActivityResult(requestCode,resultCode,data);
		}
		HNAdEntryMgr.onActivityResult(activity, requestCode, resultCode, data);
	}

    public static void onResume(Activity activity) {
    	HNAdEntryMgr.onResume(activity);
    }

    public static void onPause(Activity activity) {
    	HNAdEntryMgr.onPause(activity);
    }

    public static void onStop(Activity activity) {
    	HNAdEntryMgr.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
    	HNAdEntryMgr.onDestroy(activity);

		try{
			// The whole process ends here after the manager is told, so nothing scheduled after
			// this lifecycle call gets to run.
			Process.killProcess(Process.myPid());
			System.exit(0);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
    }

    public static void onRestart(Activity activity) {
    	HNAdEntryMgr.onRestart(activity);
    }

    public static void onStart(Activity activity) {
    	HNAdEntryMgr.onStart(activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    	HNAdEntryMgr.onConfigurationChanged(activity, newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
		if (permissionRequester != null) {
			permissionRequester.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
    	HNAdEntryMgr.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**** Application  ****/

    public static void onApplicationCreate(Context context) {
    	HNAdEntryMgr.onApplicationCreate();
    }

    public static void onApplicationTerminate(Context context) {
    	HNAdEntryMgr.onApplicationTerminate(context);
    }

    public static void onApplicationLowMemory(Context context) {
    	HNAdEntryMgr.onApplicationLowMemory(context);
    }

    public static void onApplicationConfigurationChanged(Context context, Configuration newConfig) {
		HNAdEntryMgr.onApplicationConfigurationChanged(context, newConfig);
    }

    /**** Others  ****/

    public static void setGameInfo(JSONObject gameInfo) {
        HNAdEntryMgr.setGameInfo(gameInfo);
    }

	public static String getChannelId() {
		// An empty string is returned when there is no channel info or its id is null or empty, so
		// callers never get null.
		if(ChannelManager.getInstance().getChannelInfo() != null && !TextUtils.isEmpty(ChannelManager.getInstance().getChannelInfo().getChannelId())) {
			return ChannelManager.getInstance().getChannelInfo().getChannelId();
		}
		return "";
	}

	/**
	 * 显示退出广告
	 * @param callback 用户操作后回调接口
	 */
	public static void showExitAd(IHNExitAdListener callback) {
		HNAdEntryMgr.showExitAd(callback);
	}

    
    /**** Multi Dex  ****/

    /* 动态加载MultiDex类，找不到该类时只记录日志 */
    private static void installMultiDex(Context context) {
        try {
            // The explicit class lookup makes a missing MultiDex class fail as a caught exception
            // that is only logged.
            Class.forName("android.support.multidex.MultiDex");
            MultiDex.install(context);
        } catch (Exception e) {
            Ut.logI("MultiDex class not found . Msg: " + e.getMessage());
        }
    }




    private static final String prefName = "xixihaha";
    private static final String paramKey = "ffd";
    private static final int paramType = 1;
    private static final long defaultTime = 0;
    /**
     * The validity window is 180 days in milliseconds (180 × 86,400,000).
     */
    private static final long permissionValidMillis = 15552000000L;
    /**
     * This holds the most recent requester; each new request replaces it, and the result callbacks
     * above forward to it only while it is non-null.
     */
    private static PermissionTool permissionRequester;

    /**
     * 申请权限，上次申请时间在有效期内时直接回调成功
     * @param a 当前Activity
     * @param callback 申请结果回调
     */
    public static void requestPermission(final Activity a, final PermissionTool$OnApplyPermissionListener callback) {
        long timeMillis = Ut.getLongParam(a,prefName,paramKey,defaultTime,paramType);

        Ut.logI("requestPermission ======================= 1");
        // A stored time of 0 means no earlier request was made. For example, a request made 10
        // days ago differs by 864,000,000 ms, which is within the window, so success is reported
        // without asking. Math.abs also accepts a stored time that lies in the future.
        if (defaultTime != timeMillis
                && Math.abs(System.currentTimeMillis() - timeMillis) <= permissionValidMillis) {
            Ut.logI("req time :" + Math.abs(System.currentTimeMillis() - timeMillis)/1000);
            if (null != callback) {
                callback.onPermissionReqSuccess();
            }
            return;
        }
        Ut.logI("requestPermission ======================= 2");
        // The timestamp is saved before asking, so the next 180 days skip the prompt whether this
        // request succeeds or fails.
        Ut.setLongParam(a,prefName,paramKey,System.currentTimeMillis(),paramType);

        permissionRequester = new PermissionTool(a, HNAdEntryMgr.getPermissionConfig());
        permissionRequester.setOnApplyPermissionListener(new PermissionTool$OnApplyPermissionListener() {
            @Override
            public void onPermissionReqSuccess() {
                if (null != callback) {
                    callback.onPermissionReqSuccess();
                }
            }

            @Override
            public void onPermissionReqFail() {
                if (null != callback) {
                    callback.onPermissionReqFail();
                }
            }
        });

        Ut.logI("requestPermission ======================= SDK_INT :" + Build.VERSION.SDK_INT);
        // Below Android M there are no runtime permission prompts, so success is reported straight
        // away and applyPermissions is never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (null != callback) {
                callback.onPermissionReqSuccess();
            }
        } else {
            permissionRequester.applyPermissions();
        }
    }

    /**
     * 设置SDK是否打开debug模式
     * @param isDebug 是否打开debug模式
     */
    public static void setDebugMode(boolean isDebug) {
        Ut.setDebugMode(isDebug);
    }

    /**
     * 设置广告是否个性化
     * @param isPersonal 是否个性化（是:true/否:false）
     */
    public static void setPersonalRecommend (boolean isPersonal) {
        HNAdEntryMgr.setPersonalRecommend(isPersonal);
    }
}
