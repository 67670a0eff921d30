/*
 * Keeps one AdMob and one Facebook interstitial and moves between the two networks when a load
 * fails. loadInterstitial picks the first network from
 * ApplicationController.isAdmobPriorityEnabled. Each network's failure callback hands the request
 * to the other network, and each close or dismiss callback reloads the same network, so a new ad
 * is queued after every show. Static error counters cap the hand-overs. showInterstitial shows
 * whichever ad is ready, checking AdMob first.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.norvozo.touchretouchremover.activity.ApplicationController;

public class InterstitialAdLoader {
    /**
     * Created on the first getInstance call. Its Context is used only by showInterstitial's
     * network check, while the load methods take their own context.
     */
    private static InterstitialAdLoader instance;
    private Context context;
    /**
     * Consecutive load failures per network, shared across all instances and reset to 0 only when
     * that same network loads an ad. Example: five AdMob failures in a row leave the count at 5; a
     * sixth makes it 6, 6 <= 5 is false, and Facebook is no longer tried from that callback.
     */
    public static int admobErrorCount, facebookErrorCount;
    /**
     * Both ad objects are created once, when null, and reused, so later loads call loadAd on the
     * same object.
     */
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;


    public InterstitialAdLoader(Context context) {
        this.context = context;
        Log.e("FB_OR_GoogleAds", "Call TN_GoogleAds class");
    }

    /**
     * Later calls return the same object whatever context they pass.
     */
    public static InterstitialAdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdLoader(context);
        }
        return instance;
    }


    /**
     * Turns AdMob's four known request error codes into log text; any other code gives an empty
     * string.
     */
    private String errorMessage(int i) {
        switch (i) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                return "Internal error";
            }
            case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                return "Invalid request";
            }
            case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                return "Network Error";
            }
            case AdRequest.ERROR_CODE_NO_FILL: {
                return "No fill";
            }
        }
        return "";
    }


    /*=========================================================================================================================
     * Show Interstitial..........................................................................
     *=========================================================================================================================*/

    public void showInterstitial() {
        try {
            // Nothing is shown while offline. AdMob is tried first whenever isLoaded() is true,
            // regardless of the priority flag. A Facebook ad must be loaded and not invalidated.
            if (AdHelper.isNetworkAvailable(context)) {
                Log.e("FB_OR_GoogleAds", "showInterstitialAds call");

                String logString = "";
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    logString = "AdMobAd Show";
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
                    facebookInterstitial.show();
                    logString = "Facebook Show";
                } else {
                    logString = "No One  Show";
                }


                Log.e("FB_OR_GoogleAds", logString);

            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }


    }

    /*=========================================================================================================================
     * Load Interstitial..........................................................................
     *=========================================================================================================================*/
    public void loadInterstitial(Context context, String admob, String fb) {
        // Purchasers get no request. Only the first network is asked here; the other one is
        // reached only through a failure callback or when the first network's switch is off.
        try {
            if (!ApplicationController.isPurchaseApp) {
                if (ApplicationController.isAdmobPriorityEnabled) {
                    Log.e("FB_OR_GoogleAds", "isAdmobPriorityEnabled " + "true");
                    loadAdmobInterstitial(context, admob, fb);
                } else {
                    Log.e("FB_OR_GoogleAds", "isAdmobPriorityEnabled " + "false");
                    loadFacebookInterstitial(context, admob, fb);
                }
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }

    }

    /*=========================================================================================================================
     * Admob Interstitial..........................................................................
     *=========================================================================================================================*/
    private void loadAdmobInterstitial(Context context, final String admob, final String fb) {
        // With the AdMob switch off, the request goes straight to Facebook.
        if (ApplicationController.isAdmobSwitchEnabled) {
            if (admobInterstitial == null) {
                Log.e("FB_OR_GoogleAds", "AdMobAd null");
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitial.setAdUnitId(admob);
            }
            // When isLoaded() is true, no request is made and the listener is not replaced.
            if (admobInterstitial.isLoaded()) {
                Log.e("FB_OR_GoogleAds", "AdMobAd Already loaded");
            } else {
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("FB_OR_GoogleAds", "Admob Loaded");
                        // Resetting the counter gives the next run of failures a fresh allowance
                        // of hand-overs to Facebook.
                        admobErrorCount = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("FB_OR_GoogleAds", "onAdFailedToLoad: " + errorMessage(loadAdError.getCode()));
                        admobErrorCount++;
                        // Only an AdMob load resets this count, so once it passes 5, AdMob
                        // failures stop starting Facebook loads until an AdMob ad loads again.
                        if (admobErrorCount <= 5) {
                            loadFacebookInterstitial(context, admob, fb);
                        }

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdLoaded();
                        Log.e("FB_OR_GoogleAds", "Closed");
                        // Reloading on close queues the next AdMob ad for a later
                        // showInterstitial.
                        loadAdmobInterstitial(context, admob, fb);
                        Log.e("FB_OR_GoogleAds", "ADmob jjj ad .");
                    }
                });
            }
        } else {
            loadFacebookInterstitial(context, admob, fb);
        }

    }


    /*=========================================================================================================================
     * FB Interstitial..........................................................................
     *=========================================================================================================================*/
    public void loadFacebookInterstitial(Context context, final String admob, final String fb) {
        // With the Facebook switch off, the request goes to AdMob instead.
        if (ApplicationController.isFacebookAdSwitchEnabled) {
            if (facebookInterstitial == null) {
                facebookInterstitial = new InterstitialAd(context, fb);
            }
            // A loaded Facebook ad is kept and no new request is made. Otherwise the listener is
            // set before loadAd, so every callback of that request reaches it.
            if (facebookInterstitial.isAdLoaded()) {
                Log.e("FB_OR_GoogleAds", "mInterstitialAd_FB Already loaded");
            } else {
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.e("FB_OR_GoogleAds", "Facebook Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e("FB_OR_GoogleAds", "Facebook Interstitial ad dismissed.");
                        // Dismissal reloads Facebook, so a new ad is ready for the next show.
                        loadFacebookInterstitial(context, admob, fb);
                        Log.e("FB_OR_GoogleAds", "Facebook jjj ad .");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("FB_OR_GoogleAds", "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
                        // This mirrors the AdMob cap. Only a Facebook load resets the count, and
                        // after more than 5 consecutive errors the hand-over to AdMob stops.
                        facebookErrorCount++;
                        if (facebookErrorCount <= 5) {
                            loadAdmobInterstitial(context, admob, fb);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        facebookErrorCount = 0;
                        Log.e("FB_OR_GoogleAds", "Facebook Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d("FB_OR_GoogleAds", "Facebook Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d("FB_OR_GoogleAds", "Facebook Interstitial ad impression logged!");
                    }
                });
                facebookInterstitial.loadAd();
            }
        } else {
            loadAdmobInterstitial(context, admob, fb);
        }

    }
}
