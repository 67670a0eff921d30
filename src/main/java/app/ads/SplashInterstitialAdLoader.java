/*
 * Loads one AdMob interstitial for the splash screen and moves the user to the next screen.
 * loadInterstitial starts the request and binds the Intent that onAdClosed will start.
 * showInterstitial either shows the loaded ad or, when none is ready, starts its own Intent at
 * once. Both paths cast the context to Activity and finish it, so an Activity must be passed. For
 * purchasers both public methods do nothing, and navigation is left to the caller.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.norvozo.touchretouchremover.activity.ApplicationController;

public class SplashInterstitialAdLoader {
    private Context context;

    private InterstitialAd admobInterstitial;
    /**
     * With maxRetries 1, one failure triggers a single retry and a second consecutive failure
     * stops. A successful load resets the count.
     */
    private int failCount = 0, maxRetries = 1;


    public SplashInterstitialAdLoader(Context context) {
        this.context = context;
        Log.e("SplashAdsInster", "Call TN_GoogleAds class");
    }

    /**
     * Maps the same four AdMob codes as the other interstitial loader, with an ADmob suffix;
     * unknown codes give an empty string.
     */
    private String errorMessage(int i) {
        switch (i) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                return "Internal error ADmob";
            }
            case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                return "Invalid request ADmob";
            }
            case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                return "Network Error ADmob";
            }
            case AdRequest.ERROR_CODE_NO_FILL: {
                return "No fill ADmob";
            }
        }
        return "";
    }


    /*=========================================================================================================================
     * Show Interstitial..........................................................................
     *=========================================================================================================================*/

    public void showInterstitial(Intent intent, boolean isAdmobClicked) {
        Log.e("SplashAdsInster", "showInterstitialAds call  " + isAdmobClicked);

        if (!ApplicationController.isPurchaseApp) {
            try {

                String logString = "";
                // When isLoaded() and isAdmobClicked are true, the ad is shown and navigation waits
                // for onAdClosed. That callback starts the intent given to loadInterstitial, not
                // this one.
                if (admobInterstitial != null && admobInterstitial.isLoaded() && isAdmobClicked) {
                    admobInterstitial.show();
                    logString = "AdMobAd Show";
                } else if (isAdmobClicked) {
                    // No ad is ready, so navigation happens at once using this intent, and the
                    // Activity held since construction is finished.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    logString = "No One  Show";

                } else {
                    // With isAdmobClicked false nothing is shown, started or logged, and the
                    // caller stays on the current screen.
                    return;
                }
                Log.e("SplashAdsInster", logString);

            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
                Log.e("ExceptionO", "Error is " + e.getMessage());
            }
        }

    }

    /*=========================================================================================================================
     * Google Interstitial..........................................................................
     *=========================================================================================================================*/
    public void loadInterstitial(Context context, String admob, Intent intent) {
        if (!ApplicationController.isPurchaseApp) {
            loadAdmobInterstitial(context, admob, intent);
        }
        Log.e("isPurchaseApp", "isPurchaseApp call  " + ApplicationController.isPurchaseApp);
    }

    /*=========================================================================================================================
     * Admob Interstitial..........................................................................
     *=========================================================================================================================*/

    private void loadAdmobInterstitial(final Context context, final String splashAdmob, final Intent intent) {
        // The unit id is set only when the object is first created; later calls with a different
        // id keep the first one.
        if (admobInterstitial == null) {
            Log.e("SplashAdsInster", "AdMobAd null");
            admobInterstitial = new InterstitialAd(context);
            admobInterstitial.setAdUnitId(splashAdmob);
        }
        // A loaded ad is kept without a new request. Its listener, with the Intent from that
        // earlier call, stays in place.
        if (admobInterstitial.isLoaded()) {
            Log.e("SplashAdsInster", "AdMobAd Already loaded");
        } else {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("SplashAdsInster", "Admob Loaded");
                    failCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.e("SplashAdsInster", "onAdFailedToLoad: " + errorMessage(loadAdError.getCode()));
                    failCount++;
                    // Example: a first failure gives 1 <= 1, so one retry is made. If that also
                    // fails, the count is 2 and no further request is sent.
                    if (failCount <= maxRetries) {
                        loadAdmobInterstitial(context, splashAdmob, intent);
                    }

                }

                @Override
                public void onAdClosed() {
                    super.onAdLoaded();
                    Log.e("SplashAdsInster", "Closed");
                    // Closing the ad moves on to the next screen. The Activity finished here is
                    // the context given to this load call.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }
    }
}
