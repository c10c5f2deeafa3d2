/*
 * Reads and writes string settings by key, passing the key unchanged to DataGet and DataSet along
 * with the fixed store name and index from PreferenceConfig.
 */
package com.hn.union.hnu.spg.tool.preference;

import android.content.Context;

import com.hn.union.ad.sdk.Ut;

/**
 * 本地存储util
 */
public class PreferenceData {

    /**
     * 读取配置
     */
    public static String getString(Context context, String node, String defaultValue){
        final String itemKey = node;
        // defaultValue is handed to DataGet, so what comes back for an absent key is decided
        // there.
        String value = DataGet.getStringParam(context, PreferenceConfig.CONFIG_NAME, itemKey,
                defaultValue, PreferenceConfig.CONFIG_INDEX);
        Ut.logD("get nodeName:" + node + ",value:" + value);
        return value;
    }

    /**
     * 保存配置
     */
    public static void setString(Context context, String node, String value){
        final String itemKey = node;
        Ut.logD("set nodeName:" + node + ",value:" + value);
        DataSet.setStringParam(context, PreferenceConfig.CONFIG_NAME, itemKey, value,
                PreferenceConfig.CONFIG_INDEX);
    }
}
