/*
 * Follows SplashActivity from open to its next screen. The splash must initialise ads, fill the
 * progress bar to 100, start PremiumActivity with fromSplash true and finish. Leaving that offer
 * by its cross then leads to the language screen on a first run, or to MainActivity once isChecked
 * is stored. The @After hook resets AppStarter.delayLaunch, the AdManager instance and the consent
 * error, all static.
 */
package com.norvozo.touchretouchremover.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.AppStarter;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import helpers.AdManager;
import remove.unwanted.object.R;
import testing.AppTest;
import utils.AppPreferences;

import static org.junit.Assert.*;

public class SplashActivityTest extends AppTest {

    @After
    public void reset() {
        AppStarter.delayLaunch = false;
        AdManager.instance = null;
        ConsentInformation.error = null;
    }

    /** Opens the premium offer as started and leaves it by its cross, shown after the delay. */
    private Intent leaveOffer(Intent offer) {
        assertEquals(PremiumActivity.class.getName(), screen(offer));
        assertTrue(offer.getBooleanExtra("fromSplash", false));
        PremiumActivity premium = open(PremiumActivity.class, offer);
        // 3000 covers the default delay before crossTwo shows, which the visibility check just
        // after confirms.
        idle(3000);
        View cross = premium.findViewById(R.id.crossTwo);
        assertEquals(View.VISIBLE, cross.getVisibility());
        cross.performClick();
        return waitForStarted();
    }

    @Test
    public void firstStartGoesThroughPremiumOfferToLanguage() {
        SplashActivity splash = open(SplashActivity.class);
        ImageView logo = splash.findViewById(R.id.icLogo);
        assertTrue(logo.getDrawable() instanceof AnimatedVectorDrawableCompat);
        Intent offer = waitForStarted();
        assertTrue(splash.getAdsInitialized());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvLoading).getVisibility());
        assertEquals(100, ((LinearProgressIndicator) splash.findViewById(R.id.progressBar)).getProgress());
        assertTrue(splash.isFinishing());
        assertEquals(LanguageActivity.class.getName(), screen(leaveOffer(offer)));
    }

    @Test
    public void delayedStartAfterOnboardingGoesThroughPremiumOfferToMain() {
        // delayLaunch holds the splash back: at 2500 the loading text is still invisible and
        // nothing has started.
        AppStarter.delayLaunch = true;
        // isChecked marks onboarding as done, which sends the offer's cross to MainActivity.
        new AppPreferences(RuntimeEnvironment.getApplication()).sharedPreferences.edit()
                .putBoolean("isChecked", true).apply();
        SplashActivity splash = open(SplashActivity.class);
        idle(2500);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.tvLoading).getVisibility());
        assertNull(nextStarted());
        Intent offer = waitForStarted();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvLoading).getVisibility());
        assertEquals(MainActivity.class.getName(), screen(leaveOffer(offer)));
    }

    @Test
    public void consentFailureStillInitialisesAds() {
        // A consent FormError must not stop the start: ads are still initialised and the offer
        // still opens.
        ConsentInformation.error = new FormError(2, "no network");
        SplashActivity splash = open(SplashActivity.class);
        assertTrue(splash.getAdsInitialized());
        assertEquals(PremiumActivity.class.getName(), screen(waitForStarted()));
    }
}
