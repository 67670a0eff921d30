/*
 * Exercises PremiumActivity against products placed in BillingClient.placedProducts and values in
 * Analytics.config. It covers the button and price texts built from the trial or default offer,
 * the two close crosses and their delay, a subscribe click, and where the cross leads depending on
 * the fromSplash extra and the onboarding flag. Tests idle after open so the billing answer
 * arrives before the labels are read. The @After hook clears the placed products, both AdLauncher
 * product slots and the OnBoardingActivity origin, which are all static.
 */
package com.norvozo.touchretouchremover.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.AppStarter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import helpers.Analytics;
import testing.AppTest;
import utils.AdLauncher;

public class PremiumActivityTest extends AppTest {

    @After
    public void reset() {
        BillingClient.placedProducts.clear();
        AdLauncher.trialProduct = null;
        AdLauncher.defaultProduct = null;
        OnBoardingActivity.Companion.setOrigin("");
    }

    /**
     * Builds one product with a single offer from alternating period and price strings; P3D, Free,
     * P1W, $4.99 gives two phases, a free three-day trial and then a weekly price. Integer halving
     * drops an odd trailing value.
     */
    private static void place(String id, String... periodsAndPrices) {
        ProductDetails.PricingPhase[] phases = new ProductDetails.PricingPhase[periodsAndPrices.length / 2];
        for (int i = 0; i < phases.length; i++) {
            phases[i] = new ProductDetails.PricingPhase(periodsAndPrices[2 * i], periodsAndPrices[2 * i + 1]);
        }
        BillingClient.placedProducts.add(new ProductDetails(id, Collections.singletonList(
                new ProductDetails.SubscriptionOfferDetails("offer", Arrays.asList(phases)))));
    }

    private PremiumActivity openFromSplash(boolean fromSplash) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class);
        return open(PremiumActivity.class, intent.putExtra("fromSplash", fromSplash));
    }

    @Test
    public void trialOfferShowsTheTrialDaysAndRenewalPriceOnceBillingAnswers() {
        PremiumActivity without = open(PremiumActivity.class);
        idle(100);
        // no product: the labels keep their empty parts
        assertEquals("After FREE  Trial, renews at  billed every week", without.binding.txtWeekly.getText().toString());

        // The trial's P3D becomes 3-day in the label, and the second phase's price becomes the
        // renewal price.
        place(AdLauncher.TRIAL_ID, "P3D", "Free", "P1W", "$4.99");
        PremiumActivity premium = open(PremiumActivity.class);
        idle(100);
        assertEquals("Start Free Trial", premium.binding.btnSub.getText().toString());
        assertEquals("After FREE 3-day Trial, renews at $4.99 billed every week", premium.binding.txtWeekly.getText().toString());
        assertEquals(View.GONE, premium.binding.txtWeeklyOffer.getVisibility());
    }

    @Test
    public void unknownTrialPeriodGivesTheEmptyDayLabel() {
        // P2M gets no day label, so that part of the text stays empty while the price still fills
        // in.
        place(AdLauncher.TRIAL_ID, "P2M", "Free", "P1W", "$4.99");
        PremiumActivity premium = open(PremiumActivity.class);
        idle(100);
        assertEquals("After FREE  Trial, renews at $4.99 billed every week", premium.binding.txtWeekly.getText().toString());
    }

    @Test
    public void defaultOfferShowsTheWeeklyPrice() {
        // iap_key default switches to the default product, whose single phase's price is shown per
        // week.
        Analytics.config.put("iap_key", "default");
        place(AdLauncher.DEFAULT_ID, "P1W", "$2.99");
        PremiumActivity premium = open(PremiumActivity.class);
        idle(100);
        assertEquals("Go Premium", premium.binding.btnSub.getText().toString());
        assertEquals("Just $2.99/week", premium.binding.txtWeekly.getText().toString());
    }

    @Test
    public void oneCrossIsHiddenAndTheOtherShownAfterTheDelay() {
        // With default settings crossBtn never shows, and crossTwo appears somewhere between 2800
        // and 3100 after open.
        PremiumActivity left = open(PremiumActivity.class);
        assertEquals(View.INVISIBLE, left.binding.crossBtn.getVisibility());
        idle(2800);
        assertEquals(View.INVISIBLE, left.binding.crossTwo.getVisibility());
        idle(300);
        assertEquals(View.VISIBLE, left.binding.crossTwo.getVisibility());
        assertEquals(View.INVISIBLE, left.binding.crossBtn.getVisibility());

        Analytics.config.put("iap_cross_position", "right");
        // With iap_cross_delay 1, waiting 1100 is enough for crossBtn to show, and position right
        // keeps crossTwo hidden.
        Analytics.config.put("iap_cross_delay", "1");
        PremiumActivity right = open(PremiumActivity.class);
        assertEquals(View.INVISIBLE, right.binding.crossTwo.getVisibility());
        idle(1100);
        assertEquals(View.VISIBLE, right.binding.crossBtn.getVisibility());
        assertEquals(View.INVISIBLE, right.binding.crossTwo.getVisibility());
    }

    @Test
    public void subscribeLeavesTheUserUnpaidOnTheScreen() {
        place(AdLauncher.TRIAL_ID, "P3D", "Free", "P1W", "$4.99");
        PremiumActivity premium = open(PremiumActivity.class);
        idle(100);
        // With no iap_key set, the selected product is the same object as AdLauncher.trialProduct.
        assertSame(AdLauncher.trialProduct, premium.selectedProduct);

        premium.binding.btnSub.performClick();
        idle(100);
        assertFalse(AppStarter.isPremium);
        assertFalse(premium.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void crossFromSplashGoesOnToLanguageOnFirstRunAndMainOnceOnboarded() {
        PremiumActivity premium = openFromSplash(true);
        // 3100 waits past the crossTwo delay measured in the cross test above.
        idle(3100);
        premium.binding.crossTwo.performClick();
        idle(100);
        assertEquals(LanguageActivity.class.getName(), screen(nextStarted()));
        assertEquals("splash", OnBoardingActivity.Companion.getOrigin());
        assertTrue(premium.isFinishing());

        // Written with commit so the flag is stored before the next open; with onboarding done,
        // back on the offer leads to MainActivity instead of the language screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("ObjectPreference", 0)
                .edit().putBoolean("isChecked", true).commit();
        openFromSplash(true).onBackPressed();
        idle(100);
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void crossOpenedFromTheAppClosesTheScreen() {
        // Opened from inside the app, crossBtn only finishes the screen.
        PremiumActivity premium = openFromSplash(false);
        premium.binding.crossBtn.performClick();
        idle(100);
        assertTrue(premium.isFinishing());
        assertNull(nextStarted());
    }
}
