/*
 * Tests ActivityStart, a start screen with its own ad loaders, billing and gallery import. It
 * covers interstitial fallback between the AdMob unit and the facebook_inter placement, the splash
 * native ad, a remove-ads offer on the second run, purchase results, a rating dialog on back, and
 * turning a picked photo upright by its EXIF orientation before EditImageActivity opens. The
 * loaders are singletons with static error counters, so @Before clears their instances and counts,
 * and @After clears the unit ids and placed SKUs.
 */
package com.norvozo.touchretouchremover.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import app.ads.InterstitialAdLoader;
import app.ads.SplashNativeAdLoader;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.norvozo.touchretouchremover.activities.EditImageActivity;
import com.norvozo.touchretouchremover.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import remove.unwanted.object.R;
import testing.ImageAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow list applies to every test here, including the gallery cases that compare pixel
 * colours.
 */
@Config(shadows = ActivityStartTest.PlatformMedia.class)
public class ActivityStartTest extends ImageAppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshAds() {
        // The static instance fields are reset through reflection so each test builds fresh
        // loaders with no ad kept from an earlier test.
        ReflectionHelpers.setStaticField(InterstitialAdLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(SplashNativeAdLoader.class, "instance", null);
        InterstitialAdLoader.admobErrorCount = InterstitialAdLoader.facebookErrorCount = 0;
    }

    @After
    public void resetStatics() {
        ApplicationController.AdMob_Interstitial_Main = null;
        ApplicationController.facebook_inter = null;
        BillingClient.placedSkus.clear();
    }

    @Test
    public void interstitialFallsBackFromAdMobToFacebook() {
        // The empty AdMob id fails once, the non-empty placement then succeeds, and that success
        // resets facebookErrorCount from 3 to 0 while admobErrorCount stays at 1.
        ApplicationController.AdMob_Interstitial_Main = "";
        ApplicationController.facebook_inter = "fb-placement";
        InterstitialAdLoader.facebookErrorCount = 3;
        open(ActivityStart.class);
        idle(500);
        assertEquals(1, InterstitialAdLoader.admobErrorCount);
        assertEquals(0, InterstitialAdLoader.facebookErrorCount);
    }

    @Test
    public void interstitialFallbackStopsAfterSixthFailureInARow() {
        // With both ids empty the two sides keep failing in turn until admobErrorCount reaches 6,
        // when the other side has failed 5 times; 2000 leaves room for all eleven attempts.
        ApplicationController.AdMob_Interstitial_Main = "";
        ApplicationController.facebook_inter = "";
        open(ActivityStart.class);
        idle(2000);
        assertEquals(6, InterstitialAdLoader.admobErrorCount);
        assertEquals(5, InterstitialAdLoader.facebookErrorCount);
    }

    @Test
    public void showsSplashNativeAdOnlyWhenOneWasLoaded() {
        // Loading with an empty unit id gives no ad, so the screen keeps its image and hides
        // frame_native.
        SplashNativeAdLoader.getInstance(app).loadSplashAd(app, ""); // no fill
        idle(100);
        ActivityStart start = open(ActivityStart.class);
        idle(3500);
        assertEquals(View.VISIBLE, start.findViewById(R.id.linner_image_start_activity).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.frame_native).getVisibility());

        // After a load with a unit id, the ad's headline fills the native view and the image
        // section is hidden.
        SplashNativeAdLoader.getInstance(app).loadSplashAd(app, "native-unit");
        idle(100);
        start = open(ActivityStart.class);
        idle(2000);
        assertEquals(View.GONE, start.findViewById(R.id.linner_image_start_activity).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.frame_native).getVisibility());
        assertEquals("Test ad", ((TextView) start.findViewById(R.id.ad_headline)).getText().toString());
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private boolean purchased() {
        return app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("purchased", false);
    }

    @Test
    public void secondRunOffersRemoveAds() {
        open(ActivityStart.class);
        assertNull(ShadowDialog.getLatestDialog());

        ApplicationController.appRunningCount = 2; // what AppStarter counts on the second run
        open(ActivityStart.class);
        // Showing the offer resets the count to 0, so the offer appears once for each count of 2.
        assertEquals(0, ApplicationController.appRunningCount);
        Dialog offer = shownDialog();
        offer.findViewById(R.id.btn_no).performClick();
        assertFalse(offer.isShowing());

        ApplicationController.appRunningCount = 2;
        open(ActivityStart.class);
        shownDialog().findViewById(R.id.btn_yes).performClick();
        idle(200);
        // With no SKU placed, yes only shows a toast.
        assertEquals("Coming Soon .. ", ShadowToast.getTextOfLatestToast());

        // Once the product's SKU is placed, yes starts the billing flow; that flow ends without a
        // purchase, so nothing is stored and the screen stays.
        BillingClient.placedSkus.add(new SkuDetails(ActivityStart.PRODUCT_ID));
        ApplicationController.appRunningCount = 2;
        ActivityStart start = open(ActivityStart.class);
        shownDialog().findViewById(R.id.btn_yes).performClick();
        idle(200); // the stand-in's flow ends cancelled
        assertFalse(purchased());
        assertFalse(start.isFinishing());
    }

    @Test
    public void purchaseResultMarksAppPurchased() throws Exception {
        ActivityStart start = open(ActivityStart.class);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The first purchase JSON is rejected and nothing is stored; the second, with
        // purchaseState 0 and a token, is accepted.
        start.onPurchasesUpdated(ok, Collections.singletonList(new Purchase("{\"purchaseState\":4}", "")));
        assertFalse(purchased());
        assertFalse(start.isFinishing());

        start.onPurchasesUpdated(ok, Collections.singletonList(new Purchase("{\"purchaseState\":0,\"acknowledged\":false,\"purchaseToken\":\"t\"}", "")));
        assertTrue(purchased());
        // An accepted purchase sets purchased, starts SplashActivity and finishes this screen.
        assertEquals(SplashActivity.class.getName(), screen(nextStarted()));
        assertTrue(start.isFinishing());
    }

    @Test
    public void backAsksForRatingUntilRated() {
        ActivityStart start = open(ActivityStart.class);
        start.onBackPressed();
        assertFalse(start.isFinishing());
        Dialog rating = shownDialog();
        RatingBar stars = rating.findViewById(R.id.rating_bar);

        // Five stars open this package's store page; three stars dismiss the dialog with a thanks
        // toast; once rated, back finishes.
        stars.setRating(5);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        stars.setRating(3);
        assertFalse(rating.isShowing());
        assertEquals(app.getString(R.string.thanks_for_ratting), ShadowToast.getTextOfLatestToast());

        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    /** Leaves MediaStore.Images.Media.getBitmap to the platform (Robolectric's shadow returns a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformMedia {
    }

    /** A 40x20 JPEG in the media store, left half red, right half blue, with the EXIF orientation. */
    private static File photo(int orientation) throws Exception {
        Bitmap bitmap = filled(40, 20, Color.BLUE);
        // clipRect limits drawColor to the first 20 columns, which is how the red half is painted
        // over the blue fill.
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 20, 20);
        canvas.drawColor(Color.RED);
        File file = addImage(pictures("photo" + orientation + ".jpg"), bitmap, orientation);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // saveAttributes rewrites the JPEG on disk with the tag, which the import reads to choose
        // its rotation.
        exif.saveAttributes();
        return file;
    }

    private static boolean red(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // Thresholds rather than exact values, because JPEG compression shifts colours slightly.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    @Test
    public void galleryPickIsTurnedUprightAndOpenedInEditor() throws Exception {
        // A file left in removertemp proves the start clears that folder; waiting until it is gone
        // keeps the cleanup from deleting the files this test creates later.
        File leftOver = write(new File(Environment.getExternalStorageDirectory(), "removertemp/1.jpg"), filled(1, 1, 0));
        ActivityStart start = open(ActivityStart.class);
        waitFor(() -> !leftOver.exists()); // the start empties its temporary folder on a background thread
        View gallery = start.findViewById(R.id.gallery);
        gallery.performClick();
        // 1000 is the request code for the storage request; the result is then fed back by hand as
        // granted.
        assertEquals(1000, shadowOf(start).getLastRequestedPermission().requestCode);
        assertNotEquals(Intent.ACTION_CHOOSER, nextStarted().getAction()); // the permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // EXIF orientation, a point of the saved image that must be red, the saved width and height
        int[][] cases = {{6, 10, 5, 20, 40}, {3, 35, 10, 40, 20}, {8, 10, 35, 20, 40}};
        // Orientation 6 turns the 40x20 photo 90 degrees clockwise into 20x40 with red on top, so
        // 10,5 is red; 3 turns it 180, moving red to the right, so 35,10; 8 turns it 270, putting
        // red at the bottom, so 10,35.
        for (int row = 1; row <= cases.length; row++) {
            int[] c = cases[row - 1];
            // After the grant the activity opens the chooser on its own, so the first pass reads
            // it directly and later passes click gallery again.
            Intent chooser = row == 1 ? nextStarted() : clickAndGetChooser(gallery);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            // Each pass adds exactly one photo, so the ids 1, 2 and 3 line up with row.
            photo(c[0]); // the media store's row number `row`
            Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            shadowOf(start).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
            Intent editor = waitForStarted();
            assertEquals(EditImageActivity.class.getName(), screen(editor));
            // The editor's static imageUri must match the intent's data, a file in removertemp.
            assertEquals(editor.getData(), EditImageActivity.Companion.getImageUri());
            File saved = new File(editor.getData().getPath());
            assertEquals("removertemp", saved.getParentFile().getName());
            Bitmap upright = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(c[3], upright.getWidth());
            assertEquals(c[4], upright.getHeight());
            assertTrue("orientation " + c[0], red(upright, c[1], c[2]));
        }
    }

    @Test
    public void failedGalleryPickTakesDownTheProgress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityStart start = open(ActivityStart.class);
        // One row holds three bytes that are no image and the other row's file is deleted, two
        // separate ways a pick can fail.
        Files.write(addImage(pictures("broken.jpg"), filled(1, 1, 0), 0).toPath(), new byte[]{1, 2, 3}); // no image
        addImage(pictures("gone.jpg"), filled(1, 1, 0), 0).delete(); // no file
        for (int row = 1; row <= 2; row++) {
            start.findViewById(R.id.gallery).performClick();
            Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            shadowOf(start).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(picked));
            // Each failure must still dismiss progressDialog; waitFor covers the background work
            // before the assertion.
            waitFor(() -> !start.progressDialog.isShowing());
            assertFalse("row " + row, start.progressDialog.isShowing());
        }
        // Neither failed pick opens the editor.
        assertNull(nextStarted());
    }

    /**
     * Clicks gallery once the permission is granted and returns the chooser the click starts.
     */
    private static Intent clickAndGetChooser(View gallery) {
        gallery.performClick();
        return nextStarted();
    }
}
