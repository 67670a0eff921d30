package callbacks;

import android.content.Intent;

import com.norvozo.touchretouchremover.activities.PremiumActivity;
import com.norvozo.touchretouchremover.activities.SplashActivity;

import billing.PremiumManager;
import helpers.AdManager;
import remove.unwanted.object.R;

/**
 * The delayed premium check of the splash: the work of checkPremiumAndShowAd's non-delayed branch
 * (calling that method again would only post this runnable again while delayLaunch is set).
 */
public class PremiumCheckRunnable implements Runnable {
    private final SplashActivity activity;

    public PremiumCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PremiumManager.getInstance().isPremium()) {
            Intent intent = new Intent(activity, PremiumActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fromSplash", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (AdManager.instance == null) AdManager.instance = new AdManager();
            AdManager.instance.showAd(activity, "Splash", activity.findViewById(R.id.rlProgress), new AdShowCallback(activity));
        }
    }
}
