/* Stand-in for android.support.multidex.MultiDex, which the registries here don't serve: nothing to install on this host. */
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    /**
     * This stub has an empty body. The real install adds the app's secondary dex files before
     * Android 5.0.
     */
    public static void install(Context context) {
    }
}
