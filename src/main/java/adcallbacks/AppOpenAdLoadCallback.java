/*
 * Receives the result of an app open ad load and records it in the given AppOpenManager; a failed
 * load only resets the loading flag and leaves any earlier ad in place.
 */
package adcallbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norvozo.touchretouchremover.adproviders.AppOpenManager;

import java.util.Date;

/** Keeps the loaded app open ad and its load time in the manager. */
public class AppOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AppOpenManager manager;

    public AppOpenAdLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        // Stored as milliseconds since the epoch.
        manager.loadTime = new Date().getTime();
        // Cleared on both success and failure, so the flag never stays set after a load ends.
        manager.isLoading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        manager.isLoading = false;
    }
}
