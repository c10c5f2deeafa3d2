/* Stand-in for the maker's core library (com.hn.cc.un): one platform entry per name, the class com.hn.union.<name>.Entry,
 * holding the context it was last asked with. */
package com.hn.cc.un;

import android.content.Context;

import com.hn.union.ad.sdk.platform.BaseEntry;

import java.util.HashMap;
import java.util.Map;

public class AdPlatformRegistry {

    private static final Map<String, BaseEntry> platforms = new HashMap<>();

    public static synchronized BaseEntry getPlatform(Context context, String name) throws Exception {
        BaseEntry entry = platforms.get(name);
        if (entry == null) {
            entry = (BaseEntry) Class.forName("com.hn.union." + name + ".Entry").newInstance();
            platforms.put(name, entry);
        }
        entry.mContext = context;
        return entry;
    }
}
