/*
 * Tests the app open ad manager by driving real screens through Robolectric so the process goes to
 * the background and comes back. Setup finds the manager instance among the application's
 * registered activity lifecycle callbacks. Each test then plants a HeldAd with a fresh load time,
 * leaves and returns, and counts how often the ad was shown. The static flags
 * AppOpenManager.adShowing and AppStarter.isShowingAd are shared by every test in the process, so
 * they are cleared after each one.
 */
package com.norvozo.touchretouchremover.adproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.AppStarter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norvozo.touchretouchremover.activities.MainActivity;
import com.norvozo.touchretouchremover.activities.PremiumActivity;
import com.norvozo.touchretouchremover.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import testing.AppTest;

public class AppOpenManagerTest extends AppTest {
    private AppOpenManager manager;

    /** An app open ad that stays on screen until the test dismisses it. */
    static class HeldAd extends AppOpenAd {
        /**
         * Counts show calls; show does nothing else, so the ad stays on screen until a test fires
         * the dismissal through the stored callback.
         */
        int shows;
        /**
         * The callback the manager installs, kept so a test can close the ad with
         * onAdDismissedFullScreenContent.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    @Before
    public void startProcessLifecycle() {
        // Registers the process lifecycle initializer so the process-wide lifecycle follows the
        // activities these tests open and stop.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "remove.unwanted.object.lifecycle-process");
        // the manager AppStarter started for this process
        List<Application.ActivityLifecycleCallbacks> callbacks =
                ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        // Keeps the last AppOpenManager found; if none is registered, manager stays null and every
        // test fails on its first use.
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) manager = (AppOpenManager) callback;
        }
    }

    @After
    public void reset() {
        // Static flags outlive the test, so a value left true here would block or skip shows in
        // the next test.
        AppOpenManager.adShowing = false;
        AppStarter.isShowingAd = false;
    }

    private ActivityController<?> screen(Class<? extends Activity> type) {
        ActivityController<?> screen = openController(type, new Intent(RuntimeEnvironment.getApplication(), type));
        // 100 ms of idling lets loads that post back from background threads reach the main
        // looper.
        idle(100);
        return screen;
    }

    /** The user leaves the app and comes back to the same screen. */
    private void leaveAndReturn(ActivityController<?> screen) {
        screen.pause().stop();
        // The background event of the process lifecycle comes after a delay, so 1000 ms lets it
        // pass before the return.
        idle(1000);
        screen.restart().resume();
        idle(100);
    }

    private HeldAd holdFreshAd() {
        HeldAd ad = new HeldAd();
        manager.appOpenAd = ad;
        // A load time of now keeps the ad inside the age limit; the four-hours test then moves it
        // back.
        manager.loadTime = System.currentTimeMillis();
        return ad;
    }

    @Test
    public void returningShowsTheHeldAdOnceAndLoadsTheNextAfterItCloses() {
        ActivityController<?> main = screen(MainActivity.class);
        assertNotNull(manager.appOpenAd); // loaded on the first foreground
        HeldAd ad = holdFreshAd();

        leaveAndReturn(main);
        assertEquals(1, ad.shows);
        // adShowing is still true because nothing dismissed the ad, so the second return must not
        // call show again.
        leaveAndReturn(main); // still on screen: no second one
        assertEquals(1, ad.shows);

        ad.callback.onAdDismissedFullScreenContent();
        idle(100);
        assertFalse(AppOpenManager.adShowing);
        assertNotNull(manager.appOpenAd);
        assertNotSame(ad, manager.appOpenAd);
    }

    @Test
    public void anAdOlderThanFourHoursIsReplacedNotShown() {
        ActivityController<?> main = screen(MainActivity.class);
        HeldAd ad = holdFreshAd();
        // Makes the ad 4 × 60 × 60 × 1000 + 1000 = 14,401,000 ms old, one second past four hours.
        manager.loadTime -= 4 * 60 * 60 * 1000 + 1000;

        leaveAndReturn(main);
        assertEquals(0, ad.shows);
        assertNotSame(ad, manager.appOpenAd);
        // A fresh load sets loadTime to about now, so it lies within the last minute.
        assertTrue(System.currentTimeMillis() - manager.loadTime < 60_000);
    }

    @Test
    public void noAdOverTheSplash() {
        ActivityController<?> splash = screen(SplashActivity.class);
        HeldAd ad = holdFreshAd();
        leaveAndReturn(splash);
        assertEquals(0, ad.shows);
        // each start of the splash loads on a thread that ends by opening the premium offer
        assertNotNull(waitForStarted());
        // Each waitForStarted call takes one started intent off the queue, so two calls match the
        // splash's first start and its restart.
        assertNotNull(waitForStarted());
    }

    @Test
    public void noAdOverThePremiumScreenOrAnInterstitial() {
        ActivityController<?> premium = screen(PremiumActivity.class);
        HeldAd ad = holdFreshAd();
        leaveAndReturn(premium);
        assertEquals(0, ad.shows);

        // The premium screen is destroyed first, so only the new main screen is left when the
        // interstitial flag is set.
        premium.pause().stop().destroy();
        idle(1000);
        AppStarter.isShowingAd = true; // an interstitial is on screen
        leaveAndReturn(screen(MainActivity.class));
        assertEquals(0, ad.shows);
    }

    @Test
    public void anAdClosedAfterItsScreenWentAwayStillLetsTheNextLoad() {
        ActivityController<?> main = screen(MainActivity.class);
        HeldAd ad = holdFreshAd();
        leaveAndReturn(main);
        main.pause().stop().destroy(); // the screen under the ad is gone when it closes
        ad.callback.onAdDismissedFullScreenContent();
        // One second gives the reload after dismissal time to finish.
        idle(1000);

        screen(MainActivity.class);
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void aScreenClosedBehindTheNextOneLeavesTheNextTrackedForLoads() {
        ActivityController<?> first = screen(MainActivity.class);
        screen(MainActivity.class);
        first.pause().stop().destroy();
        // Clearing the field makes a non-null result afterwards prove that this loadAd call loaded
        // an ad even though the first screen was destroyed.
        manager.appOpenAd = null;
        manager.loadAd();
        idle(100);
        assertNotNull(manager.appOpenAd);
    }
}
