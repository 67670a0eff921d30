/*
 * Tests AdManager's interstitial flow. show hands showAd a view that records every visibility
 * change, so the test can check the sequence of progress states, and a callback that counts its
 * runs. The static interstitialAd and AppStarter.isPremium are reset around each test, because
 * both outlive it.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.AppStarter;
import com.norvozo.touchretouchremover.activities.PremiumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.AppTest;

public class AdManagerTest extends AppTest {
    private final List<Integer> progress = new ArrayList<>();
    private int runs;

    /**
     * Runs before and after each test, so state left by other tests cannot leak in and state from
     * this test cannot leak out.
     */
    @Before
    @After
    public void forgetAd() {
        AdManager.interstitialAd = null;
        AppStarter.isPremium = false;
    }

    private void show(Activity activity) {
        // Records each visibility value before applying it, in call order.
        View progressView = new View(activity) {
            @Override
            public void setVisibility(int visibility) {
                progress.add(visibility);
                super.setVisibility(visibility);
            }
        };
        new AdManager().showAd(activity, "test", progressView, () -> runs++);
    }

    @Test
    public void showsTheLoadedAdBehindTheProgressAndRunsTheCallbackOnceItCloses() {
        Activity activity = open(PremiumActivity.class);
        AdManager.preload(activity);
        idle(100);
        // The preload finished during the idle, so an ad is ready to show.
        assertTrue(AdManager.interstitialAd.isLoaded());

        show(activity);
        assertFalse(AdManager.interstitialAd.isLoaded()); // shown
        // The progress view was shown, then hidden, around the show.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), progress);
        idle(100);
        // The callback runs only after the looper idles, once the ad has closed, and a new ad has
        // loaded by then.
        assertEquals(1, runs);
        assertTrue(AdManager.interstitialAd.isLoaded()); // the next one
    }

    @Test
    public void withoutAnAdOrWhenPremiumTheCallbackRunsAtOnce() {
        Activity activity = open(PremiumActivity.class);
        // No preload here, so interstitialAd is null and the callback runs at once.
        show(activity);
        assertEquals(1, runs);

        AdManager.preload(activity);
        idle(100);
        AppStarter.isPremium = true;
        show(activity);
        assertEquals(2, runs);
        // When premium is set, showAd skips the ad, so the preloaded ad stays loaded.
        assertTrue(AdManager.interstitialAd.isLoaded()); // not shown
        // The progress view still goes VISIBLE then GONE on both calls, whether or not an ad was
        // shown.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), progress);
    }
}
