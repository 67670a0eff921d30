/*
 * Handles a failed consent information update by calling the splash's initializeAds, just as the
 * success path does, so starting the ads does not depend on the update; the FormError is ignored.
 */
package consentlisteners;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.norvozo.touchretouchremover.activities.SplashActivity;

/** Consent info update failed: start the ads all the same. */
public class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    private final SplashActivity activity;

    public ConsentErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        activity.initializeAds();
    }
}
