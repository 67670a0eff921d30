/*
 * Walks OnBoardingActivity's three-page pager and checks its skip and back buttons and its native
 * ad. Ending onboarding must store isChecked in AppPreferences, start MainActivity and finish.
 * MainActivity's companion adLoaded flag decides whether back goes to Main or simply closes, so
 * the @After hook clears it.
 */
package com.norvozo.touchretouchremover.activities;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import remove.unwanted.object.R;
import testing.AppTest;
import utils.AppPreferences;

import static org.junit.Assert.*;

public class OnBoardingActivityTest extends AppTest {

    @After
    public void reset() {
        MainActivity.Companion.setAdLoaded(false);
    }

    /** Onboarding has ended: remembered, and Main opened in its place. */
    private static void assertEnded(OnBoardingActivity onBoarding) {
        // isChecked marks onboarding as done; PremiumActivityTest reads the same key to choose
        // Main over the language screen.
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).sharedPreferences.getBoolean("isChecked", false));
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        assertTrue(onBoarding.isFinishing());
    }

    @Test
    public void nextWalksThreePagesThenEndsOnboarding() {
        OnBoardingActivity onBoarding = open(OnBoardingActivity.class);
        ViewPager pager = onBoarding.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View next = onBoarding.findViewById(R.id.next_btn);
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        // On the last page nothing has started yet; only the third next click ends onboarding.
        assertNull(nextStarted());
        next.performClick();
        assertEnded(onBoarding);
    }

    @Test
    public void skipEndsOnboarding() {
        OnBoardingActivity onBoarding = open(OnBoardingActivity.class);
        onBoarding.findViewById(R.id.skip_btn).performClick();
        assertEnded(onBoarding);
    }

    @Test
    public void backOpensMainOrClosesAppOnceMainAdLoaded() {
        OnBoardingActivity onBoarding = open(OnBoardingActivity.class);
        onBoarding.onBackPressed();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        assertTrue(onBoarding.isFinishing());
        // With adLoaded true, back finishes without starting Main, as the assertNull after it
        // confirms.
        MainActivity.Companion.setAdLoaded(true);
        OnBoardingActivity again = open(OnBoardingActivity.class);
        again.onBackPressed();
        assertNull(nextStarted());
        assertTrue(again.isFinishing());
    }

    @Test
    public void nativeAdShowsOnlineAndIsHiddenOffline() {
        OnBoardingActivity onBoarding = open(OnBoardingActivity.class);
        assertEquals(View.GONE, onBoarding.findViewById(R.id.layoutShimmer).getVisibility());
        assertEquals(View.VISIBLE, onBoarding.findViewById(R.id.adTemplate).getVisibility());
        // network(false) applies only to the second instance, which hides the whole layoutAd
        // container.
        network(false);
        assertEquals(View.GONE, open(OnBoardingActivity.class).findViewById(R.id.layoutAd).getVisibility());
    }
}
