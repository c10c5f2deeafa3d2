/*
 * Static helpers shared by the ad SDK: gated logging under the HNAdSDK tag, Gson conversion,
 * preference access through DataGet and DataSet, resource-id lookup, screen and time math,
 * reflection, and ad statistics. Each stat method builds an AdStatData with newStat and sends it
 * with report. report passes the context stored by setContext, so setContext should run before any
 * v* call. Every log call checks FeatureFlags.ENABLE_LOG; debug logs also need setDebugMode(true).
 */
package com.hn.union.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.gson.Gson;
import com.hn.cc.un.EventReporter;
import com.hn.union.ad.sdk.pri.core.AdStatData;
import com.hn.union.ad.sdk.pri.core.FeatureFlags;
import com.hn.union.hnu.spg.tool.preference.DataGet;
import com.hn.union.hnu.spg.tool.preference.DataSet;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Random;

/**
 * SDK工具类
 *
 * deCode: 这里只是一个替身。SDK隐藏的字符串不在此解码，无论参数为何都返回同一个固定占位串。
 */
public class Ut {

    private static final String TAG = "HNAdSDK";

    /* 隐藏字符串的固定占位串，不是解码结果 */
    private static final String HIDDEN = "[hidden]";

    private static final Gson gson = new Gson();

    private static final Random random = new Random();

    /**
     * Application-wide context used only for stat reporting; it stays null until setContext is
     * called and is handed unchanged to EventReporter.
     */
    private static Context context;

    /**
     * Off by default; only logD reads it.
     */
    private static boolean debugMode = false;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    public static String deCode(String str) {
        return HIDDEN;
    }

    /**** Log ****/

    public static void logI(String msg) {
        if (FeatureFlags.ENABLE_LOG) {
            // String.valueOf turns a null message into the text "null", so callers may pass null.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logD(String msg) {
        // Debug output needs both the build flag and the runtime switch; if either is false the
        // message is dropped.
        if (FeatureFlags.ENABLE_LOG && debugMode) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logE(String msg) {
        if (FeatureFlags.ENABLE_LOG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**** Json ****/

    public static Object toBean(String json, Class<?> cls) {
        try {
            // Any Gson exception, such as malformed JSON or a type mismatch, is logged and becomes
            // a null return, so callers must check for null.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            logE("toBean fail:" + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**** Preference ****/

    public static long getLongParam(Context ctx, String path, String key, long def, int idx) {
        // Delegates with every argument unchanged; the setter below writes through DataSet with
        // the same path, key and idx.
        return DataGet.getLongParam(ctx, path, key, def, idx);
    }

    public static void setLongParam(Context ctx, String path, String key, long value, int idx) {
        DataSet.setLongParam(ctx, path, key, value, idx);
    }

    public static int getIntParam(Context ctx, String path, String key, int def, int idx) {
        return DataGet.getIntParam(ctx, path, key, def, idx);
    }

    public static void setIntParam(Context ctx, String path, String key, int value, int idx) {
        DataSet.setIntParam(ctx, path, key, value, idx);
    }

    /**** Others ****/

    public static boolean isStringEmpty(String str) {
        // Blank strings count as empty: "  " trims to length 0 and returns true.
        return str == null || str.trim().length() == 0;
    }

    public static int getDrawableId(Context ctx, String name) {
        return getResId(ctx, name, "drawable");
    }

    public static int getMipmapId(Context ctx, String name) {
        return getResId(ctx, name, "mipmap");
    }

    public static int getColorId(Context ctx, String name) {
        return getResId(ctx, name, "color");
    }

    public static int getLayoutId(Context ctx, String name) {
        return getResId(ctx, name, "layout");
    }

    public static int getId(Context ctx, String name) {
        return getResId(ctx, name, "id");
    }

    /**
     * Looks the name up in the app's own package; Resources.getIdentifier returns 0 when no
     * resource of that type and name exists, so callers get 0 rather than an exception.
     */
    private static int getResId(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static boolean isScreenOriatationLandscape(Context ctx) {
        // Only ORIENTATION_LANDSCAPE counts; portrait and undefined orientations both give false.
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /* min到max之间的随机数，包括两端 */
    public static int getRandomInt(int min, int max) {
        // Both bounds are inclusive: for min 3 and max 5, nextInt(3) yields 0 to 2, giving 3 to 5.
        // max must be at least min, otherwise nextInt gets a non-positive bound and throws
        // IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    public static boolean inSameDay(long time1, long time2) {
        // Both times are read in the device's default time zone; comparing year and day-of-year
        // means 23:59 and 00:01 of the next day count as different days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] paramTypes, Object... args)
            throws Exception {
        // getMethod finds only public methods, inherited ones included; a missing method throws
        // NoSuchMethodException, and an exception inside the target arrives wrapped in
        // InvocationTargetException, both passed to the caller.
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(null, args);
    }

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context ctx, float px) {
        // Inverse of dip2px with the same rounding: 28 px at density 2.75 gives about 10.18 + 0.5,
        // cast to 10.
        return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**** Stat ****/

    public static void vShow(Activity activity, String sdkName, String sdkVer, String adType, String posId) {
        // Only the show event carries SDK name, version and ad type; the on* events below send
        // just the position id, time and event label.
        AdStatData data = newStat(posId, "show");
        data.sdkType = sdkName;
        data.sdkVersion = sdkVer;
        data.sdkConfig = adType;
        report(data);
    }

    public static void vOnReady(String posId) {
        report(newStat(posId, "ready"));
    }

    public static void vOnShow(String posId) {
        report(newStat(posId, "onShow"));
    }

    public static void vOnClick(String posId) {
        report(newStat(posId, "onClick"));
    }

    public static void vOnClose(String posId) {
        report(newStat(posId, "onClose"));
    }

    public static void vOnFail(String posId) {
        report(newStat(posId, "onFail"));
    }

    private static AdStatData newStat(String posId, String showType) {
        // Stamps the creation time and copies the same position id into both sdkPosId and posId.
        AdStatData data = new AdStatData();
        data.time = System.currentTimeMillis();
        data.sdkPosId = posId;
        data.posId = posId;
        data.showType = showType;
        return data;
    }

    private static void report(AdStatData data) {
        // Sent with a null result callback, so the outcome of each report is not observed here.
        EventReporter.getInstance().reportStat(context, data, null);
    }
}
