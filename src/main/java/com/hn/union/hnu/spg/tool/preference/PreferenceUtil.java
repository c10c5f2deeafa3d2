/*
 * Reads and writes string values in a SharedPreferences file named by cfgPath. A single index
 * stored under "id" tags the whole file: a read succeeds only when that index equals the one asked
 * for.
 */
package com.hn.union.hnu.spg.tool.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

class PreferenceUtil {
    // 存储配置文件读取方法。 通过指定的key，从存储类中读取对应的值，索引不匹配时返回null。
    static String readValue(final Context context, String cfgPath, String key, int cfgIdx){
        if (context == null || TextUtils.isEmpty(cfgPath)
                || TextUtils.isEmpty(key))
            return null;
        String ret = null;
        SharedPreferences read = context.getSharedPreferences(cfgPath, PreferenceConfig.PREFERENCE_MODE);
        try {
            // A file with no "id" reads as "0", so a lookup with index 1 returns null; a
            // non-numeric id throws and is caught, also giving null.
            if (Integer.parseInt(read.getString(PreferenceConfig.ID_KEY, "0")) == cfgIdx) {
                String val = read.getString("" + key, PreferenceConfig.EMPTY_VALUE);
                // The "--" marker written by DataSet.clearNode reads as a missing value.
                if (!PreferenceConfig.EMPTY_VALUE.equals(val)) {
                    ret = val;
                }
            }
        }
        catch(Exception ex){
        }
        return ret;
    }

    static void writeValue(
            Context ctx, String cfgPath, String key, String val, String idx){
        if(ctx == null || TextUtils.isEmpty(cfgPath)
                || TextUtils.isEmpty(key) || val == null)
            return;
        SharedPreferences tmp =
                ctx.getSharedPreferences(cfgPath,PreferenceConfig.PREFERENCE_MODE);
        SharedPreferences.Editor write = tmp.edit();
        // Each write replaces the file-wide index, so writing with index 2 makes every key written
        // under index 1 unreadable with index 1.
        write.putString(PreferenceConfig.ID_KEY, idx);
        write.putString(key, val);
        // commit writes synchronously, so the value is on disk before this method returns.
        write.commit();
    }
}
