// Stand-in for Google Mobile Ads (not served by the registries): plain local work, no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Stand-in helper: answers a load on the main looper, filling when the ad unit id is non-empty. */
    public static void answer(String adUnitId, Runnable onFill, Runnable onNoFill) {
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(adUnitId != null && !adUnitId.isEmpty() ? onFill : onNoFill);
    }

    /** Stand-in helper: the no-fill error. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill", "com.google.android.gms.ads");
    }
}
