// Stand-in for Google Mobile Ads (not served by the registries): plain local work, no network.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
