/*
 * At process start, loads the config map and locale, parses the ads config JSON, copies the
 * premium flag into the static switches, increments the stored run count and starts the app open
 * ad manager. The static fields are app-wide state that other screens read.
 */
package com;

import android.app.Application;

import billing.PremiumManager;

import com.google.gson.Gson;
import com.norvozo.touchretouchremover.activity.ApplicationController;
import com.norvozo.touchretouchremover.adproviders.AppOpenManager;
import com.norvozo.touchretouchremover.utils.AdsConfigModel;

import core.common.app.prefs.AppPrefs;
import helpers.Analytics;
import utils.AppPreferences;

/**
 * The application: loads the config, the premium state and the run count, and starts the app
 * open ads.
 */
public class AppStarter extends Application {
    public static boolean isPremium;
    public static AdsConfigModel adsConfig;
    public static boolean delayLaunch;
    public static boolean isShowingAd;

    @Override
    public void onCreate() {
        super.onCreate();
        Analytics.setup(this, new AppPreferences(this).currentLanguage());
        // Must come after setup, because it reads from the config map that setup fills.
        adsConfig = new Gson().fromJson(Analytics.getConfigValue("ads_config"), AdsConfigModel.class);
        isPremium = PremiumManager.getInstance().isPremium();
        ApplicationController.isPurchaseApp = isPremium;
        AppPrefs prefs = new AppPrefs(this);
        // On the first run the stored count is missing, so it reads as 0 and 1 is saved.
        ApplicationController.appRunningCount = prefs.getRunCount() + 1;
        prefs.setRunCount(ApplicationController.appRunningCount);
        new AppOpenManager(this);
    }
}
