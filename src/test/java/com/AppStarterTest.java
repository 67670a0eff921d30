/*
 * Checks the application's state after it starts under Robolectric: the ads config it loads,
 * premium flags off, and a run counter. The first start happens before the test body, so the
 * counter reads 1; calling onCreate again counts as a second start and must raise both the
 * in-memory count and the stored one.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvozo.touchretouchremover.activity.ApplicationController;
import com.norvozo.touchretouchremover.utils.AdsConfigModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import config.NativeAdConfig;
import core.common.app.prefs.AppPrefs;
import testing.AppTest;

public class AppStarterTest extends AppTest {

    @Test
    public void startLoadsTheShippedAdsConfigWithPremiumOffAndCountsTheRun() {
        AdsConfigModel config = AppStarter.adsConfig;
        // All eight native placements must carry the same shipped enabled flag, unit id and
        // colour.
        for (NativeAdConfig entry : new NativeAdConfig[]{config.getLangNative(), config.getHtuNative(),
                config.getMainNative(), config.getImgListNative(), config.getResizeNative(),
                config.getRemoveBGNative(), config.getPreviewNative(), config.getRecentNative()}) {
            assertTrue(entry.getEnabled());
            assertEquals("ca-app-pub-3940256099942544/2247696110", entry.getAdUnitId());
            assertEquals("#8d6dff", entry.getColor());
        }
        assertFalse(AppStarter.isPremium);
        assertFalse(ApplicationController.isPurchaseApp);
        assertEquals(1, ApplicationController.appRunningCount);

        AppStarter app = (AppStarter) RuntimeEnvironment.getApplication();
        app.onCreate(); // the next start of the process
        assertEquals(2, ApplicationController.appRunningCount);
        // The stored count matches the in-memory one, so the count is kept in AppPrefs across
        // starts.
        assertEquals(2, new AppPrefs(app).getRunCount());
    }
}
