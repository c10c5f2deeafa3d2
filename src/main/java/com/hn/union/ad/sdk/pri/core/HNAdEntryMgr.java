/*
 * Keeps a static list of attached platform entries and fans every host call out to them in attach
 * order. attachBaseContext fills the list from global params of type ad, so every other method
 * does nothing until it has run. The pending PermissionTool, set by AdLoadController during a
 * load, sees activity and permission results before any entry does. getPermissionConfig merges the
 * entries' permission arrays for that tool.
 */
package com.hn.union.ad.sdk.pri.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.hn.cc.un.AdPlatformRegistry;
import com.hn.cc.un.GlobalParam;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.IHNExitAdListener;
import com.hn.union.ad.sdk.platform.InitListener;
import com.hn.union.hnu.spg.tool.PermissionTool;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告平台入口管理：把生命周期和全局设置交给各个平台
 */
public class HNAdEntryMgr {

    /**
     * Shared by all callers; filled only by attachBaseContext, each entry at most once as judged
     * by equals.
     */
    private static final List<BaseEntry> entries = new ArrayList<>();

    /* 广告加载时正在申请的权限 */
    private static PermissionTool pendingPermissionTool;

    public static void attachBaseContext(Context context, List<GlobalParam> globalParams) {
        // A null list attaches nothing and leaves the entry list as it was.
        if (globalParams == null) {
            return;
        }
        for (final GlobalParam param : globalParams) {
            // Null params and params of any type other than ad are skipped.
            if (param == null || !"ad".equals(param.getType())) {
                continue;
            }
            try {
                // Registry lookup, JSON parsing and attaching share one try block; a failure is
                // logged and the loop moves on, and the failed entry is not added because the add
                // comes after attach.
                BaseEntry entry = AdPlatformRegistry.getPlatform(context, param.getName());
                // The listener only logs; init success or failure does not change which entries
                // receive later calls.
                entry.attachBaseContext(context, new JSONObject(param.getParams()), new InitListener() {
                    @Override
                    public void onSuccess() {
                        Ut.logI(param.getName() + " init success");
                    }

                    @Override
                    public void onFailed(String msg) {
                        Ut.logE(param.getName() + " init failed:" + msg);
                    }
                });
                // Prevents the same entry from being added twice when attachBaseContext runs again
                // or a platform appears in several params.
                if (!entries.contains(entry)) {
                    entries.add(entry);
                }
            } catch (Exception e) {
                Ut.logE("attach platform " + param.getName() + " fail:" + e.getMessage());
            }
        }
    }

    static void setPendingPermissionTool(PermissionTool tool) {
        // Replaces the previous tool, so only the latest request gets the forwarded results.
        pendingPermissionTool = tool;
    }

    public static String[] getPermissionConfig() {
        // LinkedHashSet drops duplicates and keeps first-seen order: arrays [A, B] and [B, C] give
        // [A, B, C]. With no entries the result is an empty array.
        Set<String> permissions = new LinkedHashSet<>();
        for (BaseEntry entry : entries) {
            if (entry.getSdkPermission() != null) {
                permissions.addAll(Arrays.asList(entry.getSdkPermission()));
            }
        }
        return permissions.toArray(new String[0]);
    }

    /**** Activity ****/

    public static void onActivityCreate(Activity activity) {
        for (BaseEntry entry : entries) {
            entry.onActivityCreate(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (BaseEntry entry : entries) {
            entry.onNewIntent(activity, intent);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (pendingPermissionTool != null) {
            // The permission tool sees the result before the platform entries do.
            pendingPermissionTool.onActivityResult(requestCode, resultCode, data);
        }
        for (BaseEntry entry : entries) {
            entry.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onResume(Activity activity) {
        for (BaseEntry entry : entries) {
            entry.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (BaseEntry entry : entries) {
            entry.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (BaseEntry entry : entries) {
            entry.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (BaseEntry entry : entries) {
            entry.onDestroy(activity);
        }
    }

    public static void onRestart(Activity activity) {
        for (BaseEntry entry : entries) {
            entry.onRestart(activity);
        }
    }

    public static void onStart(Activity activity) {
        for (BaseEntry entry : entries) {
            entry.onStart(activity);
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (BaseEntry entry : entries) {
            entry.onConfigurationChanged(activity, newConfig);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (pendingPermissionTool != null) {
            // Same order as onActivityResult: pending tool first, then every entry.
            pendingPermissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for (BaseEntry entry : entries) {
            entry.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**** Application ****/

    public static void onApplicationCreate() {
        for (BaseEntry entry : entries) {
            entry.onApplicationCreate();
        }
    }

    public static void onApplicationTerminate(Context context) {
        for (BaseEntry entry : entries) {
            entry.onApplicationTerminate(context);
        }
    }

    public static void onApplicationLowMemory(Context context) {
        for (BaseEntry entry : entries) {
            entry.onApplicationLowMemory(context);
        }
    }

    public static void onApplicationConfigurationChanged(Context context, Configuration newConfig) {
        for (BaseEntry entry : entries) {
            entry.onApplicationConfigurationChanged(context, newConfig);
        }
    }

    /**** Others ****/

    public static void setGameInfo(JSONObject gameInfo) {
        // Settings reach only entries already attached; entries attached later do not receive
        // earlier values.
        for (BaseEntry entry : entries) {
            entry.setGameInfo(gameInfo);
        }
    }

    public static void setPersonalRecommend(boolean isPersonal) {
        for (BaseEntry entry : entries) {
            entry.setPersonalRecommend(isPersonal);
        }
    }

    public static void showExitAd(IHNExitAdListener callback) {
        // Every attached entry is asked to show an exit ad with the same callback.
        for (BaseEntry entry : entries) {
            entry.showExitAd(callback);
        }
    }
}
