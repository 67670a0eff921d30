package adcallbacks;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.norvozo.touchretouchremover.adproviders.AppOpenManager;

/** Once the app open ad is gone, clears it and loads the next one. */
public class AppOpenAdShowCallback extends FullScreenContentCallback {
    final AppOpenManager manager;

    public AppOpenAdShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.adShowing = false;
        manager.loadAd();
    }
}
