package com.norvozo.touchretouchremover.activity;

/** The older version's ad switches; AppStarter sets isPurchaseApp and appRunningCount. */
public class ApplicationController {
    public static boolean isPurchaseApp;
    public static boolean isAdmobPriorityEnabled = true;
    public static boolean isAdmobSwitchEnabled = true;
    public static boolean isFacebookAdSwitchEnabled = true;
    public static String AdMob_Interstitial_Main;
    public static String facebook_inter;
    public static int appRunningCount;
}
