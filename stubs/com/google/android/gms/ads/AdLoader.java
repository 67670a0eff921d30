// Stand-in for Google Mobile Ads (not served by the registries): plain local work, no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Answers on the main looper with a plain ad, or no fill when the ad unit id is empty. */
    public void loadAd(AdRequest request) {
        AdRequest.answer(builder.adUnitId, () -> {
            // Each registered listener gets its own fixed ad from one load, where the real loader
            // delivers one ad per request.
            if (builder.nativeListener != null) {
                builder.nativeListener.onNativeAdLoaded(new NativeAd("Test ad", "Ad body", "Install"));
            }
            if (builder.unifiedListener != null) {
                builder.unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad", "Ad body", "Install"));
            }
        }, () -> {
            if (builder.adListener != null) builder.adListener.onAdFailedToLoad(AdRequest.noFill());
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Both overloads ignore the options, where the real loader applies them to the request.
         */
        public Builder withNativeAdOptions(com.google.android.gms.ads.nativead.NativeAdOptions options) {
            return this;
        }

        public Builder withNativeAdOptions(com.google.android.gms.ads.formats.NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
