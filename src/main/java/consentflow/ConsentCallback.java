package consentflow;

import com.google.android.ump.ConsentInformation;
import com.norvozo.touchretouchremover.activities.SplashActivity;

/** Consent info updated: start the ads. */
public class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    private final SplashActivity activity;

    // action: the splash passes 2, its only action.
    public ConsentCallback(SplashActivity activity, int action, ConsentInformation consentInformation) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        activity.initializeAds();
    }
}
