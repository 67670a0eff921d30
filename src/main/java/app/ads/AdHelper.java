/*
 * Holds two static ad helpers and keeps no state. One loads an AdMob banner when
 * ApplicationController.isPurchaseApp is false and makes the view visible once the ad arrives. The
 * other is a connectivity check that the interstitial and native loaders call before they request
 * or show ads.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvozo.touchretouchremover.activity.ApplicationController;

import java.util.Objects;

import util.log.Logger;

public class AdHelper {

    public interface Callback {
    }

    /**
     * The view becomes VISIBLE only in onAdLoaded. Every other callback is empty, so after a
     * failed load the view keeps whatever visibility the layout gave it.
     */
    public static void loadBanner(final AdView adView) {
        if (!ApplicationController.isPurchaseApp) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                public void onAdClosed() {
                }

                public void onAdFailedToLoad(int i) {
                }

                public void onAdLeftApplication() {
                }

                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    Logger.log("2131231231kijh-");
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /*=========================================================================================================================
     *  Online or offline mode
     *=========================================================================================================================*/
    public static boolean isNetworkAvailable(Context context) {
        // Returns true when the mobile or the Wi-Fi network reports CONNECTED, and mobile is
        // checked first. A null service or a null NetworkInfo makes requireNonNull throw, and the
        // catch then falls through to return true, so an unknown state counts as online.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return Objects.requireNonNull(Objects.requireNonNull(connectivityManager).getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).getState() == NetworkInfo.State.CONNECTED || Objects.requireNonNull(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).getState() == NetworkInfo.State.CONNECTED;

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
        return true;
    }


}
