/*
 * Tracks which activity is in the foreground and shows a Google Mobile Ads app open ad whenever
 * the whole app process returns to the foreground. The constructor registers this object for
 * per-activity callbacks, which keep currentActivity up to date, and for process lifecycle events,
 * which trigger onStart. onStart skips the splash, ad and premium screens and calls
 * showAdIfAvailable. That method shows the cached ad if it is under four hours old, and otherwise
 * calls loadAd to request a new one. The shared state is currentActivity, appOpenAd, loadTime,
 * isLoading and the static adShowing flag.
 */
package com.norvozo.touchretouchremover.adproviders;

import adcallbacks.AppOpenAdLoadCallback;
import adcallbacks.AppOpenAdShowCallback;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.AppStarter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norvozo.touchretouchremover.R;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * This class reads appOpenAd and loadTime but never assigns them, so only a non-null ad with a
     * load time under four hours old counts as usable.
     */
    public AppOpenAd appOpenAd;
    public AppOpenAdLoadCallback loadCallback;

    public final AppStarter application;
    /**
     * loadAd sets this to true and this class never clears it, so loadAd does nothing while it
     * stays true.
     */
    public boolean isLoading;
    /**
     * The flag is static, so every instance shares it. While it is true, showAdIfAvailable neither
     * shows nor loads an ad.
     */
    public static boolean adShowing;

    public long loadTime;
    public Activity currentActivity;


    /**
     * Registering in the constructor means each instance listens from the moment it is built, and
     * only these two registrations feed currentActivity and onStart.
     */
    public AppOpenManager(AppStarter myApplication) {
        Intrinsics.checkNotNullParameter(myApplication, "myApplication");

        application = myApplication;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // A foreground activity is required because the ad unit id is read from that activity's
        // resources.
        if (!isLoading && currentActivity != null) {
            // A loaded ad stays usable for four hours
            if ((appOpenAd != null) && (new Date().getTime() - loadTime < ((4 * 60) * 60 * 1000))) {
                return;
            }

            // The flag is set before the request is built, so a second call made before the load
            // finishes returns early instead of starting a parallel load.
            isLoading = true;
            loadCallback = new AppOpenAdLoadCallback(this);

            AdRequest request = new AdRequest.Builder().build();
            Activity activity = currentActivity;
            if (activity != null) {
                Resources resources = activity.getResources();
                if (resources != null) {
                    String adUnitId = resources.getString(R.string.appopen_ad_id);
                    if (adUnitId != null) {
                        Intrinsics.checkNotNull(loadCallback);
                        // The load uses the application as its context, not the activity. If the
                        // id lookup yields null, no request is made and isLoading stays true.
                        AppOpenAd.load(application, adUnitId, request, loadCallback);
                    }
                }
            }

        }
    }

    /**
     * The process lifecycle reports ON_START when the app as a whole comes to the foreground, not
     * on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        try {
            String value = null;
            String simpleName = currentActivity != null ? currentActivity.getClass().getSimpleName() : null;
            // If no activity is known, simpleName is null, so checkNotNull on the next line throws
            // a NullPointerException. The catch below swallows it, and no ad is shown.
            if (simpleName == null || !simpleName.equals("SplashActivity")) {
                Intrinsics.checkNotNull(currentActivity);
                value = currentActivity.getClass().getSimpleName();
                if (value != null && !value.equals("AdActivity")) {
                    Intrinsics.checkNotNull(currentActivity);
                    value = currentActivity.getClass().getSimpleName();
                    if (value != null && !value.equals("PremiumActivity")) {
                        if (currentActivity != null) showAdIfAvailable();
                    }
                }
            }
        }catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    public final void showAdIfAvailable() {
        if (AppStarter.isShowingAd) {
            Log.d("AppOpenManager", "The app open ad is already showing.");
        } else if (!adShowing) {
            // The window is 4*60*60*1000 = 14,400,000 ms. An ad loaded 3 h 59 min ago is shown,
            // while one loaded exactly 4 h ago triggers a reload.
            if ((appOpenAd != null) && (new Date().getTime() - loadTime < (4 * 60 * 60 * 1000))) {
                Log.d("AppOpenManager", "Will show ad.");
                AppOpenAd ad = appOpenAd;
                Intrinsics.checkNotNull(ad);
                // The callback is handed this manager so it can report back on ad display events.
                AppOpenAdShowCallback fullScreenContentCallback = new AppOpenAdShowCallback(this);
                ad.setFullScreenContentCallback(fullScreenContentCallback);
                // The flag is raised before show(), so a start event that arrives while the ad is
                // opening does not show it twice.
                adShowing = true;
                Activity activity = currentActivity;
                if (activity == null) return;
                ad = appOpenAd;
                Intrinsics.checkNotNull(ad);
                ad.show(activity);
            } else {
                Log.d("AppOpenManager", "The app open ad is not ready yet.");
                // Calling loadAd is harmless here even when a load is already running, because
                // loadAd returns early while isLoading is true.
                loadAd();
            }
        }
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both started and resumed update the field, so it follows the most recent activity to
        // reach either state.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The reference check stops a late destroy of an older activity from clearing the newer
        // one that replaced it.
        if (currentActivity == activity) currentActivity = null;
    }
}
