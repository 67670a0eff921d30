// Stand-in for Google Mobile Ads (not served by the registries): plain local work, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to start here. */
    public static void initialize(Context context) {
    }
}
