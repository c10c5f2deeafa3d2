/*
 * Typed getters over string values kept by PreferenceUtil. Each one reads the raw string through
 * readValue, converts it, and returns the caller's default when the value is missing, the stored
 * index does not match cfgIdx, or the conversion throws. No getter throws to its caller.
 */
package com.hn.union.hnu.spg.tool.preference;

import android.content.Context;
import android.text.TextUtils;

/**
 * 获取指定key值
 */
public class DataGet {
    // 获取指定key的boolean值。
    // 字符串"true","1"返回true,其他全部返回false。
    // 没有值时返回默认值。
    public static boolean getBoolParam(
            Context cxt, String path, String key, boolean def, int cfgIdx) {
        try {
            String boolStr = readValue(cxt, path, key, cfgIdx);
            if (boolStr != null) {
                // The match is exact and case-sensitive: "TRUE" or "yes" give false, not the
                // default.
                def = ("true".equals(boolStr) || "1".equals(boolStr));
            }
        } catch (Exception ex) {
        }
        return def;
    }

    // 获取指定key的char值(取第一个字符)
    public static char getCharParam(
            Context cxt, java.lang.String path, java.lang.String key, char def, int cfgIdx) {
        try {
            java.lang.String charStr = readValue(cxt, path, key, cfgIdx);
            if (charStr != null) {
                // A stored empty string makes charAt throw, which is caught, so the default is
                // returned.
                def = charStr.charAt(0);
            }
        } catch (Exception ex) {
        }
        return def;
    }

    // 获取指定key的double值。
    // 没有值或转换失败时返回默认值。
    public static double getDoubleParam(
            Context cxt, String path, String key, double def, int cfgIdx) {
        try {
            String dblStr = readValue(cxt, path, key, cfgIdx);
            if (dblStr != null) {
                // A value such as "abc" throws NumberFormatException, which is swallowed, leaving
                // def unchanged.
                def = Double.parseDouble(dblStr);
            }
        } catch (NumberFormatException nf) {
        } catch (Exception e) {
        }
        return def;
    }

    // 获取指定key的float值。
    // 没有值或转换失败时返回默认值。
    public static float getFloatParam(
            Context cxt, java.lang.String path, java.lang.String key, float def, int cfgIdx) {
        try {
            java.lang.String fltStr = readValue(cxt, path, key, cfgIdx);
            if (fltStr != null) {
                def = Float.parseFloat(fltStr);
            }
        } catch (NumberFormatException nf) {
        } catch (Exception ex) {
        }
        return def;
    }

    // 获取指定key的int值。
    // 没有值或转换失败时返回默认值。
    public static int getIntParam(Context cxt, String path, String key, int def, int cfgIdx) {
        try {
            String intStr = readValue(cxt, path, key, cfgIdx);
            // parseInt accepts no decimals, so "3.5" (as DataSet.setDoubleParam writes 3.5)
            // returns the default.
            if (intStr != null) { def = Integer.parseInt(intStr); }
        }
        catch(Exception e){ }
        return def;
    }

    // 获取指定key的long值。
    // 没有值或转换失败时返回默认值。
    public static long getLongParam(
            Context cxt, java.lang.String path, java.lang.String key, long def, int cfgIdx) {
        try {
            java.lang.String longStr = readValue(cxt, path, key, cfgIdx);
            if (longStr != null) {
                // Values beyond the long range, e.g. "9223372036854775808", fail to parse and give
                // the default.
                def = Long.parseLong(longStr);
            }
        } catch (NumberFormatException nf) {
        } catch (Exception ex) {
        }
        return def;
    }

    // 获取指定字符串。没有值时返回默认值
    public static String getStringParam(
            Context cxt, String path, String key, String def, int cfgIdx){
        try {
            String value = readValue(cxt, path, key, cfgIdx);
            // An empty stored string counts as a value and is returned instead of def.
            return (value != null) ? value : def;
        }
        catch(Exception ex){
        }
        return def;
    }

    private synchronized static String readValue(
            Context ctx, String cfgPath, String key, int cfgIndex){
        // A null context or an empty path or key yields null, so every getter falls back to its
        // default.
        if (ctx == null || TextUtils.isEmpty(cfgPath) || TextUtils.isEmpty(key))
            return null;
        String result = null;
        result = PreferenceUtil.readValue(
                ctx, cfgPath, key, cfgIndex);
        return result;
    }
}
