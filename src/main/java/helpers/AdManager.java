/*
 * Holds one app-wide interstitial, created on the first preload with the application context and
 * the main ad unit, and shows it through an instance. preload requests an ad only for non-premium
 * users when none is loaded. showAd either shows the ad or runs the callback directly, and
 * preloads the next ad once the shown one closes.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.AppStarter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import remove.unwanted.object.R;

/** The interstitial shown between screens. */
public class AdManager {
    public static AdManager instance;
    static InterstitialAd interstitialAd;

    public static void preload(Context context) {
        if (interstitialAd == null) {
            // The application context keeps the static ad from holding on to any one screen.
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(context.getString(R.string.adMob_Interstitial_Main));
        }
        if (!AppStarter.isPremium && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the loaded interstitial unless premium, then runs callback once: after the ad closes,
     * or at once when there is no ad to show.
     */
    public void showAd(Activity activity, String placement, View progressView, Runnable callback) {
        // The progress view is shown before the checks and hidden again on both paths.
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
        if (AppStarter.isPremium || interstitialAd == null || !interstitialAd.isLoaded()) {
            if (progressView != null) progressView.setVisibility(View.GONE);
            callback.run();
            return;
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AppStarter.isShowingAd = false;
                if (progressView != null) progressView.setVisibility(View.GONE);
                callback.run();
                preload(activity);
            }
        });
        // Stays true until onAdClosed clears it.
        AppStarter.isShowingAd = true;
        interstitialAd.show();
    }
}
