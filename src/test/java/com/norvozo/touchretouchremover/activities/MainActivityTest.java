/*
 * Drives MainActivity under Robolectric and checks several things: what each click starts, how the
 * drawer and the back key behave, and how premium status, the remote house_ad and main_native_size
 * values, the main native ad unit and the network state decide which views show. Statics such as
 * AppStarter.isPremium and Analytics.config are set before open, so the activity already sees them
 * while it builds its layout. Most checks click a view and then inspect the Intent that
 * nextStarted hands back. The @After hook clears isPremium and the companion adLoaded flag.
 */
package com.norvozo.touchretouchremover.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.AppStarter;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import helpers.Analytics;
import remove.unwanted.object.R;
import testing.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * Prefix of store detail links; tests append a package id and compare the whole data string of
     * the started intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * isPremium and adLoaded are static and outlive the activity, so without this a premium or
     * ad-loaded state would change the next test's layout.
     */
    @After
    public void reset() {
        AppStarter.isPremium = false;
        MainActivity.Companion.setAdLoaded(false);
    }

    /** Clicks the view and returns the activity it started. */
    private static Intent click(Activity activity, int id) {
        // performClick runs the listener synchronously, so any start it triggers has already
        // happened when nextStarted is called.
        activity.findViewById(id).performClick();
        return nextStarted();
    }

    /** Runs the drawer's slide: it moves only when drawn, and Robolectric does not draw. */
    private static void frames(Activity activity) {
        // A 1x1 bitmap is enough because the draw only lets the drawer advance its slide; no pixel
        // is read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty rounds of idle(50) followed by a draw, 1000 passed to idle in all, give the open
        // or close slide room to finish before the assertion.
        for (int frame = 0; frame < 20; frame++) {
            idle(50);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void menuIconOpensDrawerAndBackClosesIt() {
        MainActivity main = open(MainActivity.class);
        DrawerLayout drawer = main.getBinding().drawerLayout;
        // The drawer state is checked only after frames, because a click alone starts the slide
        // but does not finish it.
        main.findViewById(R.id.nav_icon).performClick();
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must close the drawer rather than leave, so isFinishing stays
        // false.
        main.onBackPressed();
        frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void eachActionOpensItsScreenOrPage() {
        MainActivity main = open(MainActivity.class);
        // A non-premium user has no manage-subscription entry; the premium test checks the
        // reverse.
        assertEquals(View.GONE, main.findViewById(R.id.manageSub).getVisibility());
        // removeAds and premiumBtn both lead to the same premium screen.
        assertEquals(PremiumActivity.class.getName(), screen(click(main, R.id.removeAds)));
        assertEquals(PremiumActivity.class.getName(), screen(click(main, R.id.premiumBtn)));
        assertEquals(LanguageActivity.class.getName(), screen(click(main, R.id.changeLanguage)));
        assertEquals(OnBoardingActivity.class.getName(), screen(click(main, R.id.help)));
        assertEquals(RecentlySavedImagesActivity.class.getName(), screen(click(main, R.id.saved_images)));
        // For the rating, privacy and developer pages the test compares the intent's data string,
        // because these carry an address instead of a screen class.
        assertEquals(STORE + "remove.unwanted.object", click(main, R.id.rateUs).getDataString());
        assertEquals("https://example.com/privacy", click(main, R.id.privacy).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Object+Remover",
                click(main, R.id.moreApp).getDataString());
        // The share click starts an intent whose EXTRA_INTENT holds the ACTION_SEND; only the end
        // of its text is fixed, so the store link is checked with endsWith.
        Intent share = click(main, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "remove.unwanted.object"));
    }

    @Test
    public void premiumUserManagesSubscriptionAndSeesNoAd() {
        // Set before open so that the layout is built for a premium user.
        AppStarter.isPremium = true;
        MainActivity main = open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.manageSub).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.removeAds).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.premiumBtn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutAdLarge).getVisibility());
        // With layoutAdLarge gone, imgGirl fills that area instead.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgGirl).getVisibility());
        assertEquals("https://play.google.com/store/account/subscriptions", click(main, R.id.manageSub).getDataString());
    }

    @Test
    public void backgroundRemoverOpensPickerWhenPermissionGranted() {
        // Granting the permission on the application shadow before open lets the click go straight
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = open(MainActivity.class);
        assertEquals(ImagesPickerActivity.class.getName(), screen(click(main, R.id.backgroundremover_btn)));
    }

    @Test
    public void backgroundRemoverSaysWhenPermissionDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = open(MainActivity.class);
        // With the permission denied the click starts DexterActivity, which the test opens from
        // that same intent so it can drive the request by hand.
        DexterActivity dexter = open(DexterActivity.class, click(main, R.id.backgroundremover_btn));
        idle(500);
        // The request is read first; the following nextStarted drains the recorded start so that
        // the final assertNull sees only what follows the denial.
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        nextStarted(); // the system's permission screen
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED, so the result reports a denial, which shows the
        // toast and starts nothing.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle(500);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void houseAdShowsConfiguredAppAndOpensItsStorePage() {
        // A known house_ad key selects a drawable and a store id as a pair, and both are checked
        // below.
        Analytics.config.put("house_ad", "ss");
        MainActivity main = open(MainActivity.class);
        ImageView houseAd = main.findViewById(R.id.houseAd);
        // getCreatedFromResId tells which resource the drawable came from, so the picture is
        // checked without comparing pixels.
        assertEquals(R.drawable.smartswitch, shadowOf(houseAd.getDrawable()).getCreatedFromResId());
        assertEquals(STORE + "smartswitch.datatransfer.phoneclone.phonetransfer.copymydata",
                click(main, R.id.houseAd).getDataString());
    }

    @Test
    public void houseAdNoneIsHidden() {
        // The value none hides the view entirely, where other values choose a picture.
        Analytics.config.put("house_ad", "none");
        assertEquals(View.GONE, open(MainActivity.class).findViewById(R.id.houseAd).getVisibility());
    }

    @Test
    public void unlistedHouseAdActsAsCv() {
        // A key with no mapping falls back to the cv_ad2 picture and its store id rather than
        // hiding the view.
        Analytics.config.put("house_ad", "xyz");
        MainActivity main = open(MainActivity.class);
        ImageView houseAd = main.findViewById(R.id.houseAd);
        assertEquals(View.VISIBLE, houseAd.getVisibility());
        assertEquals(R.drawable.cv_ad2, shadowOf(houseAd.getDrawable()).getCreatedFromResId());
        assertEquals(STORE + "com.resumebuilder.cv.signaturemaker.coverletter.cvcreator",
                click(main, R.id.houseAd).getDataString());
    }

    @Test
    public void backTwiceWithinASecondExits() {
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        // 1100 is past the one-second window, so the second back only shows the toast again and
        // keeps the activity; the third comes at once and finishes it.
        idle(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterRatingBackAsksBeforeExit() {
        MainActivity main = open(MainActivity.class);
        // After rateUs has been clicked, back shows a confirm dialog instead of the tap-again
        // toast.
        click(main, R.id.rateUs);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // cancelBtn only dismisses the dialog; a later back shows a fresh dialog, whose deleteBtn
        // confirms the exit.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void smallNativeAdShows() {
        // With the small size the ad goes into layoutAd and the large slot stays hidden; without
        // this key the large slot is used, as the next test shows.
        Analytics.config.put("main_native_size", "small");
        MainActivity main = open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAd).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutShimmer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutAdLarge).getVisibility());
        // adLoaded is a companion flag that outlives the activity; OnBoardingActivityTest relies
        // on it too.
        assertTrue(MainActivity.Companion.getAdLoaded());
    }

    @Test
    public void largeNativeAdTakesGirlsPlace() {
        MainActivity main = open(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.layoutShimmerLarge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adTemplateLarge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imgGirl).getVisibility());
        assertTrue(MainActivity.Companion.getAdLoaded());
    }

    @Test
    public void failedLargeNativeAdShowsGirlAgain() {
        // An empty ad unit id makes the large ad fail, and the layout falls back to imgGirl.
        AppStarter.adsConfig.getMainNative().setAdUnitId("");
        MainActivity main = open(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.layoutAdLarge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgGirl).getVisibility());
    }

    @Test
    public void nativeAdHiddenOffline() {
        // Offline, the layout ends as it does after a failed load, and adLoaded stays false.
        network(false);
        MainActivity main = open(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.layoutAdLarge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgGirl).getVisibility());
        assertFalse(MainActivity.Companion.getAdLoaded());
    }
}
