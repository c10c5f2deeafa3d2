/*
 * Constants shared by the preference classes: the file name, private file mode, default index, the
 * key that holds the index, and the marker for an empty value.
 */
package com.hn.union.hnu.spg.tool.preference;

import android.content.Context;

class PreferenceConfig {

    static final String CONFIG_NAME = "ec_third_config";

    static final int PREFERENCE_MODE = Context.MODE_PRIVATE;

    // 配置索引
    static final int CONFIG_INDEX = 1;

    /**
     * 存储配置索引的key
     */
    static final String ID_KEY = "id";

    //配置文件的缺省值
    static final String EMPTY_VALUE = "--";
}
