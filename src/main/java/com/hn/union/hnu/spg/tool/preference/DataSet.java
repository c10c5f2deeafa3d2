/*
 * Typed setters that turn each value into its string form and store it through PreferenceUtil,
 * tagged with the config index that DataGet later compares on read.
 */
package com.hn.union.hnu.spg.tool.preference;

import android.content.Context;

public class DataSet {
    /**
     * 清除某个根节点的内容将值设为 “--”
     */
    public static void clearNode(
            Context ctx, String cfgPath, String key, int cfgIdx){
        // PreferenceUtil.readValue treats "--" as absent, so after this call every getter returns
        // its default for this key.
        writeValue(ctx, cfgPath, key, PreferenceConfig.EMPTY_VALUE, cfgIdx);
    }

    public static void setBoolParam(
            Context ctx, String cfgPath, String key, boolean value, int cfgIdx){
        // true is stored as "true", which getBoolParam reads back as true.
        writeValue(ctx, cfgPath, key, value+"", cfgIdx);
    }

    public static void setCharParam(
            Context ctx, String cfgPath, String key, char value, int cfgIdx){
        writeValue(ctx, cfgPath, key, value+"", cfgIdx);
    }

    public static void setDoubleParam(
            Context ctx, String cfgPath, String key, double value, int cfgIdx){
        // Doubles keep their decimal form, e.g. 2 is stored as "2.0", which getIntParam cannot
        // parse.
        writeValue(ctx, cfgPath, key, value+"", cfgIdx);
    }

    public static void setFloatParam(
            Context ctx, String cfgPath, String key, float value, int cfgIdx){
        writeValue(ctx, cfgPath, key, value+"", cfgIdx);
    }

    public static void setIntParam(
            Context ctx, String cfgPath, String key, int value, int cfgIdx){
        writeValue(ctx, cfgPath, key, value+"", cfgIdx);
    }

    public static void setLongParam(
            Context ctx, String cfgPath, String key, long value, int cfgIdx){
        writeValue(ctx, cfgPath, key, value+"", cfgIdx);
    }

    public static void setStringParam(
            Context ctx, String cfgPath, String key, String value, int cfgIdx){
        // A null string is dropped by writeValue, so it cannot be used to clear a key; clearNode
        // does that.
        writeValue(ctx, cfgPath, key, value, cfgIdx);
    }

    private synchronized static void writeValue(
            Context ctx, String cfgPath, String key, String value, int cfgIdx){
        if (ctx == null || cfgPath == null || "".equals(cfgPath)
                || key == null || "".equals(key)|| value == null)
            return;
        try{
            // The index is stored as text, e.g. 1 becomes "1", and readValue parses it back to
            // compare; failures are swallowed.
            PreferenceUtil.writeValue(ctx, cfgPath, key, value, ""+cfgIdx );
        }
        catch (Exception e){ }
    }
}
