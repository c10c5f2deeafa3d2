/* Stand-in for the maker's core library (com.hn.cc.un): the init params kept on the device, over the project's preference tools. */
package com.hn.cc.un;

import android.content.Context;

import com.hn.union.hnu.spg.tool.preference.DataGet;
import com.hn.union.hnu.spg.tool.preference.DataSet;

public class InitParamsCache {

    private static final String PATH = "hn_init_params";
    private static final String KEY = "init";

    public static String get(Context context, int idx, String def) {
        return DataGet.getStringParam(context, PATH, KEY, def, idx);
    }

    public static void put(Context context, int idx, String json) {
        DataSet.setStringParam(context, PATH, KEY, json, idx);
    }
}
