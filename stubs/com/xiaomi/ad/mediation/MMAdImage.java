/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * an image of a feed ad. */
package com.xiaomi.ad.mediation;

public class MMAdImage {

    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
