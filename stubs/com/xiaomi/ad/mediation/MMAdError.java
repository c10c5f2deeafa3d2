/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * an error of a load or a show. */
package com.xiaomi.ad.mediation;

public class MMAdError {

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
