/*
 * Lets the user pick a photo from the gallery, undoes its EXIF rotation, writes it as a JPEG into
 * a temp folder on external storage and opens the editor with that file's URI. onCreate sets up
 * ads, messaging, billing and analytics, clears the temp folder on a background thread, and binds
 * the gallery button last. That button goes through the storage-permission check (request code
 * 1000) to a chooser (request code 3), and onActivityResult processes the chooser's result off the
 * main thread before calling StartPhotoEditorActivity. The fields resultCode, resultIntent,
 * progressDialog, imgwidth and imgheight are shared by onActivityResult, its background callable,
 * ImageFeedTask and StartPhotoEditorActivity. A one-time in-app product is sold through the
 * billing client: onStart may offer it, onClickRemoveBtn launches the flow, and onPurchasesUpdated
 * records the outcome, while back presses show a rating dialog until a rating has been given.
 */
package com.norvozo.touchretouchremover.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.multidex.MultiDex;

import app.ads.InterstitialAdLoader;
import app.ads.SplashNativeAdLoader;
import core.common.app.prefs.AppPrefs;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norvozo.touchretouchremover.Subfile.ImagePicker;
import com.norvozo.touchretouchremover.Subfile.ImagePickerInterface;
import com.norvozo.touchretouchremover.activities.EditImageActivity;
import com.norvozo.touchretouchremover.activities.SplashActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Scanner;

import remove.unwanted.object.R;

/**
 * Activity that also receives the image picker's callbacks and acts as the billing client's
 * purchase listener, so results of a launched purchase flow arrive in onPurchasesUpdated here.
 */
public class ActivityStart  extends AppCompatActivity implements ImagePickerInterface, PurchasesUpdatedListener {

    private static final int DIALOG_SD_CARD_ERROR = 801;
    private static final String TAG = "ActivityStart";
    /**
     * Size of the rotated bitmap, set by the background decode pipeline just before the editor
     * starts; e.g. a 4000x3000 photo tagged ROTATE_90 leaves imgwidth 3000 and imgheight 4000.
     */
    int imgwidth;
    int imgheight;
    TinyDB tinyDB;
    AppCompatImageView logoImgView;
    /**
     * One dialog instance created in onCreate and reused by every back press; onBackPressed resets
     * its content view and listeners each time it shows it.
     */
    Dialog dialogopenSetting = null;
    LinearLayout rvParient;
    FrameLayout frameOwnNatibe;
    ImageView ivOwnAds;
    private Context mContext;
    private TextView btnGallery;
    private ImagePicker m_imgPicker;

    /**
     * Shown by onActivityResult for a successful gallery pick, and dismissed either by
     * StartPhotoEditorActivity or by the error paths of the background callable.
     */
    ProgressDialog progressDialog;
    /**
     * The gallery result is copied into fields because the background callable and
     * ImageFeedTask.doInBackground read these fields, not the onActivityResult parameters.
     */
    int resultCode;
    Intent resultIntent;
    /**
     * SKU of the one-time ("inapp") product that onClickRemoveBtn looks up.
     */
    public static final String PRODUCT_ID = "ob_remove_ads";
    private BillingClient billingClient;
    private AppPrefs pref = null;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Opens a new billing connection on each call. Once setup reports OK, it looks up PRODUCT_ID
     * and opens the purchase screen with the first details entry. The outcome comes back through
     * onPurchasesUpdated because this activity is the client's listener. Returns at once when the
     * app is already marked as purchased.
     */
    private void onClickRemoveBtn() {

        if (ApplicationController.isPurchaseApp) {
            return;
        }

        try {

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only an OK setup result goes on to the product query; any other result does
                    // nothing here.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The billing client is ready.
                        List<String> ITEM_SKU = new ArrayList<>();
                        ITEM_SKU.add(PRODUCT_ID);
                        Log.e("ITEM_SKU", "Size  " + ITEM_SKU.size() + "  is " + ITEM_SKU.get(0));
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(ITEM_SKU);
                        params.setType("inapp");
                        try {

                            billingClient.querySkuDetailsAsync(params.build(), (billingResult1, skuDetailsList) -> {
                                // When the query returns no product details (null or empty list),
                                // a "Coming Soon" toast is shown instead of a purchase flow.
                                if (skuDetailsList != null && skuDetailsList.size() > 0) {

                                    BillingFlowParams flowParams = BillingFlowParams
                                            .newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    billingClient.launchBillingFlow(ActivityStart.this, flowParams);
                                } else {
                                    Log.e("HomeActivityTAG", "Coming Soon ..");
                                    Toast.makeText(ActivityStart.this, "Coming Soon .. ", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Log.e("ITEM_SKU", "Size  " + e.getMessage());
                        }

                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Toast.makeText(ActivityStart.this, "Billing Service Disconnected Try Again!", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to the topic "all". When the launching intent has OBJECT_REMOVAL=true, it opens
     * the URI stored in OBJECT_REMOVAL_packagename.
     */
    private void setUpFCM() {
        // FCM
        try {
            boolean onObjectRemoval = getIntent().getBooleanExtra("OBJECT_REMOVAL", false);

            FirebaseMessaging.getInstance().subscribeToTopic("all");

            if (onObjectRemoval) {
                //Package name field
                try {
                    // First tries the extra as a complete URI. If no activity can view it, the
                    // catch retries with store_url_prefix prepended, so a bare package name
                    // becomes the prefix followed by that name.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getIntent().getStringExtra("OBJECT_REMOVAL_packagename"))));

                } catch (ActivityNotFoundException ignored) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.store_url_prefix) + getIntent().getStringExtra("OBJECT_REMOVAL_packagename"))));
                }
            }

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
        // FCM
    }

    /**
     * Ad unit IDs on ApplicationController are filled from string resources only while they are
     * still null, so values set before this activity starts are kept. The shared
     * InterstitialAdLoader then starts loading with both IDs.
     */
    private void firstAdLoad() {
        try {
            if (ApplicationController.AdMob_Interstitial_Main == null) {
                ApplicationController.AdMob_Interstitial_Main = getString(R.string.adMob_Interstitial_Main);
            }
            if (ApplicationController.facebook_inter == null) {
                ApplicationController.facebook_inter = getString(R.string.facebook_inter);
            }
            InterstitialAdLoader mInterstitialAds = InterstitialAdLoader.getInstance(this);
            mInterstitialAds.loadInterstitial(this, ApplicationController.AdMob_Interstitial_Main, ApplicationController.facebook_inter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAdAdmob() {
    }

    /**
     * Runs cat on a sysfs file and parses its whole output as an int; e.g. output "1804800" gives
     * 1804800. Any failure, such as a missing file, non-numeric text or empty output, is rethrown
     * wrapped in a checked Exception. onCreate uses it only for the CPU speed log.
     */
    private static int readSystemFileAsInt(final String systemFile) throws Exception {

        try {
            Process process = new ProcessBuilder("/system/bin/cat", systemFile).start();
            String content = readFully(process.getInputStream());
            // The process is destroyed only after its output has been fully read, so the value is
            // complete before parsing.
            process.destroy();
            return Integer.parseInt(content);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Joins all lines of the stream with no separators, so "12\n34" yields "1234" and an empty
     * stream yields "".
     */
    public static final String readFully(final InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        Scanner scanner = new Scanner(inputStream);
        while (scanner.hasNextLine()) {
            sb.append(scanner.nextLine());
        }
        return sb.toString();
    }

    /**
     * Must run after setContentView because it looks up the gallery view, which is why onCreate
     * calls it last. The ImagePicker gets this activity as its listener, so camera results and
     * errors reach onPicturePicked and onErrorWhilePick.
     */
    private void bindView() {
        try {
            btnGallery = this.findViewById(R.id.gallery);
            btnGallery.setOnClickListener(new GalleryClickListener());

            m_imgPicker = new ImagePicker();
            m_imgPicker.SetImagePickerListener(this);

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }

    /**
     * Modal offer of the paid product. It cannot be cancelled by back or by an outside touch, so
     * the user must choose Yes, which starts onClickRemoveBtn, or No.
     */
    private void showAppInPurchaseDialog() {
        try {
            final Dialog dialog = new Dialog(ActivityStart.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.in_app_layout_le);

            Button btnYes = dialog.findViewById(R.id.btn_yes);
            Button btnNo = dialog.findViewById(R.id.btn_no);

            btnNo.setOnClickListener(view -> dialog.dismiss());

            btnYes.setOnClickListener(view -> {
                onClickRemoveBtn();
                dialog.dismiss();
            });

            dialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it requests the
     * permission under code 1000 and returns false; the answer arrives in
     * onRequestPermissionsResult, which opens the gallery if the permission is granted.
     */
    private boolean checkAndRequestPermissions() {
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (listPermissionsNeeded.isEmpty()) return true;
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1000);
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // The temp folder is created before processing so the JPEG write in the callable has a
            // directory to write into.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "removertemp");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            if (requestCode != 3) {
                if (requestCode == 303 && resultCode == RESULT_OK) {
                    try {
                        m_imgPicker.PickImageFromCamera(data);
                    } catch (OutOfMemoryError | RuntimeException e) {
                        e.printStackTrace();
                        Log.e("ExceptionO", "Error is " + e.getMessage());
                    }
                }

            } else {

                // Stored before the callable is subscribed, because the callable runs later on an
                // io thread and reads these fields.
                this.resultCode = resultCode;
                resultIntent = data;
                Log.e("return = ", String.valueOf(resultCode));
                // The progress dialog appears only for RESULT_OK; on cancel the callable still
                // runs but skips all the work and returns "1".
                if (resultCode == RESULT_OK) {
                    progressDialog = new ProgressDialog(this, R.style.AlertDialogCustom);
                    progressDialog.setMessage("Please wait, Image Loading...");
                    progressDialog.show();
                }


                // Decoding, rotating and saving run on Schedulers.io(), and the main-thread
                // subscriber only logs. As a result, StartPhotoEditorActivity is called from the
                // io thread.
                Single.fromCallable(() -> {
                    Log.e("Jumping", "to load");

                    try {
                        if (this.resultCode == RESULT_OK) {
                            Log.e("Going to", resultIntent.getData().toString());
                            final Uri imageUri = resultIntent.getData();
                            final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            Uri uri = resultIntent.getData();
                            String[] projection = {MediaStore.Images.Media.DATA};
                            // Resolves the picked content URI to a file path through the DATA
                            // column, because ExifInterface is opened by path here; the first row
                            // of the cursor is used.
                            Cursor cursor = managedQuery(uri, projection, null, null, null);
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                            cursor.moveToFirst();
                            String picturePath = cursor.getString(column_index);
                            File file = new File(picturePath);
                            String absolutePath = file.getAbsolutePath();
                            try {
                                ExifInterface exif = new ExifInterface(absolutePath);
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                Log.d("EXIF", "Exif: " + orientation);
                                Matrix matrix = new Matrix();
                                // Any orientation other than 90, 180 or 270, such as normal,
                                // flipped or transposed, leaves the matrix as identity, so the
                                // copy keeps its pixel layout.
                                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                    matrix.postRotate(90);
                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                    matrix.postRotate(180);
                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                    matrix.postRotate(270);
                                }
                                // Makes a new bitmap with the rotation applied. A 90 or 270
                                // rotation swaps width and height, which is why imgwidth and
                                // imgheight are read from this copy and not from the decoded
                                // original.
                                Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                imgheight = mBitmap.getHeight();
                                imgwidth = mBitmap.getWidth();
                                Random rand = new Random();
                                // nextInt(651) gives 0..650, so the file name runs from 20 to 670;
                                // e.g. 0 gives "20.jpg" and 650 gives "670.jpg". A repeated number
                                // overwrites the earlier file with that name.
                                int int_RandomNumber01 = rand.nextInt((670 - 20) + 1) + 20;
                                String mPath = Environment.getExternalStorageDirectory().toString() + "/removertemp";
                                File imageFile = new File(mPath, String.valueOf(int_RandomNumber01) + ".jpg");
                                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                                // Written as JPEG at quality 100. The stream is closed before the
                                // URI is handed to the editor, so the file is complete when it is
                                // read.
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.close();
                                // Rebuilds the same path as imageFile and passes it as a file URI,
                                // together with the rotated dimensions.
                                StartPhotoEditorActivity(Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/removertemp/" + String.valueOf(int_RandomNumber01) + ".jpg")), imgwidth, imgheight);
                            } catch (OutOfMemoryError | RuntimeException e) {
                                e.printStackTrace();
                                Log.e("ExceptionO", "Error is " + e.getMessage());
                                // This catch runs on the io thread, so the dialog call is posted
                                // to the UI thread.
                                runOnUiThread(() -> progressDialog.dismiss());
                            }
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                        Log.e("ExceptionO", "Error is " + e.getMessage());
                        // The outer catch covers failures before the EXIF step, such as getBitmap,
                        // the cursor query or a null path, and also hides the progress dialog.
                        runOnUiThread(() -> progressDialog.dismiss());
                    }
                    return "1";
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                    Log.e("Jumping", "to result");
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartPickFromCameraError(String errorMsg) {
        onErrorWhilePick(errorMsg);
    }

    @Override
    public void onPicturePicked(String imgUri, String videoPath, int cameraRotation) {
    }

    @Override
    public void onErrorWhilePick(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Below Android M the storage permission is granted at install time, so the gallery opens
     * directly. From M on, it opens only if checkAndRequestPermissions reports the permission is
     * already held.
     */
    class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.d("C10313", "C10313 clicked");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkAndRequestPermissions()) {
                    OpenPictureFromLibrary();
                }
            } else {
                OpenPictureFromLibrary();
            }
        }
    }

    private void OpenPictureFromLibrary() {
        try {
            Intent pic = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            pic.setType("image/*");
            startActivityForResult(Intent.createChooser(pic, getString(R.string.select_open_source_title)), 3);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            Toast.makeText(mContext, "" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install runs after the base context is attached because it needs that context.
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of setup matters. setContentView comes before every findViewById. The billing
        // client is built with this activity as its listener before onStart can offer the purchase
        // dialog. mContext is set before bindView, so the error toast in OpenPictureFromLibrary
        // has a context.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        pref = new AppPrefs(this);
        firstAdLoad();
        setUpFCM();

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // The billing library needs pending purchases enabled before the client can be built.
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();

        tinyDB = new TinyDB(getApplicationContext());


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        rvParient = findViewById(R.id.rv_parent);
        ivOwnAds = findViewById(R.id.linner_image_start_activity);
        frameOwnNatibe = findViewById(R.id.frame_native);

        // Created once here and filled in by onBackPressed; being cancelable, an outside touch
        // closes it.
        dialogopenSetting = new Dialog(ActivityStart.this);
        dialogopenSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogopenSetting.setCancelable(true);

        try {
            // The start image is loaded without a disk cache. Failures are only logged, so the
            // screen still builds.
            com.bumptech.glide.Glide.with(ActivityStart.this)
                    .load(R.drawable.start_activity_image_new).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false).into(ivOwnAds);
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }


        mContext = this;
        logoImgView = this.findViewById(R.id.logo);

        refreshAd();
        showLogo();

        try {
            tinyDB.getInt("Remove_Ads");

            // Startup housekeeping off the main thread: it empties the temp folder left by earlier
            // picks, removes a leftover test image, and logs device, display and CPU details.
            // Every failure inside is swallowed, and the subscriber ignores the result "1".
            Single.fromCallable(() -> {

                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

                Log.d("MobileDetails","VERSION.RELEASE : "+ Build.VERSION.RELEASE + "\n" +
                        "VERSION.SDK.NUMBER : "+ Build.VERSION.SDK_INT + "\n" +
                        "CPU_ABI : "+ Build.CPU_ABI + "\n" +
                        "CPU_ABI2 : "+ Build.CPU_ABI2 + "\n" +
                        "MODEL : "+ Build.MODEL + "\n" +
                        "");
                try {
                    // Clear the temporary image folder
                    String dirPath = Environment.getExternalStorageDirectory() + "/removertemp";
                    File projDir = new File(dirPath);
                    // Only the files directly inside the folder are deleted; the folder itself
                    // stays for the next pick.
                    if (projDir.isDirectory()) {
                        String[] children = projDir.list();
                        if (children != null) {
                            for (int i = 0; i < children.length; i++) {
                                new File(projDir, children[i]).delete();
                            }
                        }
                    }
                    File file12;
                    // Deletion is tried three ways: first the plain path, then the canonical path
                    // if the file still exists, then the app-private file with the same name.
                    file12 = new File(Environment.getExternalStorageDirectory().toString() + "/testimage123.jpg");
                    file12.delete();
                    if (file12.exists()) {
                        try {
                            file12.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file12.exists()) {
                            getApplicationContext().deleteFile(file12.getName());
                        }
                    }

                    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = getResources().getDisplayMetrics().density;
                    int wDispPixel_2 = outMetrics.widthPixels;
                    int hDispPixel_2 = outMetrics.heightPixels;

                    Log.e("WIDTH:", String.valueOf(wDispPixel_2));
                    Log.e("HEIGHT:", String.valueOf(hDispPixel_2));
                    //  DPI
                    Log.e("DPI_TEST:", String.valueOf(density));
                    Log.e("DPI:", String.valueOf(getResources().getDisplayMetrics().densityDpi));

                    try {
                        // Reads cpu0's current frequency through readSystemFileAsInt. Where that
                        // file can't be read, the exception is printed and the rest continues.
                        Log.e("CPU SPEED", String.valueOf(readSystemFileAsInt("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                }
                return "1";
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {

            });
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }

        // Bound last, after mContext and the ad views are set up.
        bindView();
    }

    // for Ads
    private void refreshAd() {

        // Asks the shared SplashNativeAdLoader to show a native ad in the given views. If it
        // reports false, the same call is retried once after 3000 ms on this thread's looper;
        // otherwise it is called a second time right away.
        try {
            UnifiedNativeAdView adView = findViewById(R.id.uniform);
            SplashNativeAdLoader nativeAds = SplashNativeAdLoader.getInstance(this);
            boolean show = nativeAds.showNativeAd(this, adView, frameOwnNatibe, ivOwnAds);
            if (!show) {
                Log.e("SSSS", "if");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nativeAds.showNativeAd(ActivityStart.this, adView, frameOwnNatibe, ivOwnAds);
                    }
                }, 3000);
            } else {
                Log.e("SSSS", "else");
                nativeAds.showNativeAd(ActivityStart.this, adView, frameOwnNatibe, ivOwnAds);
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }


    // ****************** Show Rating Dialog ***********************
    private void showRatingDialog() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ****************************** Exit Dialog ************************
    @Override
    public void onBackPressed() {

        // Until a rating has been stored under check_for_ratting, back shows the rating/exit
        // dialog instead of leaving. Once a rating is stored, back behaves normally.
        if (!TinyDB.getInstance(this).getBoolean(getString(R.string.check_for_ratting))) {

            dialogopenSetting.setContentView(R.layout.activity_ratting_dialog);
            LinearLayout createStickerPack = dialogopenSetting.findViewById(R.id.liner_create_sticker_pack);
            createStickerPack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            dialogopenSetting.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Back inside the dialog closes it and also finishes the activity, so back
                    // from the dialog exits instead of only closing it.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.cancel();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            TextView txtOK = dialogopenSetting.findViewById(R.id.tv_exit);
            TextView txtCancle = dialogopenSetting.findViewById(R.id.tv_cancle);
            txtOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The isFinishing checks avoid touching the dialog while the activity is
                    // already being torn down.
                    if (!isFinishing()) {
                        if (dialogopenSetting.isShowing()) {
                            dialogopenSetting.dismiss();
                        }
                        finish();
                    }
                }
            });

            txtCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing()) {
                        if (dialogopenSetting.isShowing()) {
                            dialogopenSetting.dismiss();
                        }
                    }
                }
            });
            ((RatingBar) dialogopenSetting.findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    TinyDB tinyDB = TinyDB.getInstance(getApplicationContext());
                    // The flag is stored on any rating change, so the dialog is not shown on later
                    // back presses.
                    tinyDB.putBoolean(getString(R.string.check_for_ratting), true);
                    try {
                        // A rating up to 4 (e.g. 3.5) closes the dialog with a thanks toast. A
                        // rating above 4 (4.5 or 5) opens the app's store page, and any failure to
                        // open it is ignored.
                        if (ratingBar.getRating() <= 4) {

                            if (dialogopenSetting.isShowing()) {
                                dialogopenSetting.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getString(R.string.thanks_for_ratting), Toast.LENGTH_LONG).show();
                        } else {

                            try {
                                Uri uri = Uri.parse(
                                        "https://play.google.com/store/apps/details?id="
                                                + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (Exception e) {

                            }
                        }
                    } catch (OutOfMemoryError | RuntimeException e) {
                        e.printStackTrace();
                        Log.e("ExceptionO", "Error is " + e.getMessage());
                    }
                }
            });

            // The transparent window background means only the layout's own content is drawn.
            dialogopenSetting.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (!isFinishing()) {
                dialogopenSetting.show();
            }
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Both branches make the logo visible, so the connectivity lookup does not change the outcome.
     */
    private void showLogo() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                this.logoImgView.setVisibility(View.VISIBLE);
            }
            this.logoImgView.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }

    /**
     * Hands the saved image to EditImageActivity in three ways: as the "pic" string extra, as the
     * intent data and through EditImageActivity.Companion.setImageUri. It first dismisses the pick
     * progress dialog if that is still showing. The aspect-ratio log divides the longer side by
     * the shorter, so 4000x3000 and 3000x4000 both give 1.3333334.
     */
    public void StartPhotoEditorActivity(Uri mediaUri_, int width, int height) {

        Log.e("Image width", String.valueOf(width));
        Log.e("Image Height", String.valueOf(height));
        Log.e("Aspect Ratio", String.valueOf(width > height ? (float) width / (float) height : (float) height / (float) width));

        Intent editorIntent = new Intent();
        editorIntent.setClass(this, EditImageActivity.class);
        editorIntent.putExtra("pic", String.valueOf(mediaUri_));
        editorIntent.setData(mediaUri_);
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!isFinishing()) {
                Log.e("Jumping", "to dismiss dialoge");
                progressDialog.dismiss();
            }
        }
        btnGallery = null;
        EditImageActivity.Companion.setImageUri(mediaUri_);
        startActivity(editorIntent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1000, from checkAndRequestPermissions, is handled. The map starts with
        // GRANTED, so if the result arrays leave out WRITE_EXTERNAL_STORAGE it counts as granted.
        // An empty grantResults, as from an interrupted request, does nothing.
        switch (requestCode) {
            case 1000:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with the permission
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for WRITE_EXTERNAL_STORAGE
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        OpenPictureFromLibrary();
                    } else {
                        // After a denial, if the system still allows asking, a rationale dialog
                        // offers to ask again. If it no longer allows asking, only a toast
                        // pointing to settings is shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("Permission required for this app",
                                    new PermissionDialogListener());
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Both buttons share one listener; PermissionDialogListener tells them apart by the which
     * argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityStart.this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", okListener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * The positive button calls checkAndRequestPermissions again, which asks again and leads back
     * to onRequestPermissionsResult; the negative button only closes the dialog.
     */
    class PermissionDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    checkAndRequestPermissions();
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    break;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        try {
            // pref is normally created in onCreate; this check builds one if the field is still
            // null so the setters below have an instance.
            if (pref == null)
                pref = new AppPrefs(this);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                if (!hasCompletedPurchase(purchases)) {
                    // The purchase is not completed yet (for example still pending)
                    return;
                }
                pref.setPurchased(true);
                Toast.makeText(this, "Success!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, SplashActivity.class));
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                pref.setPurchased(false);
                return;

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Item already owned
                pref.setPurchased(true);
                startActivity(new Intent(this, SplashActivity.class));

            } else {
                // Handle any other error codes.
                Toast.makeText(this, "Some thing wrong!", Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first purchase in state PURCHASED, first sending an acknowledgement for
     * it if it hasn't been acknowledged. The acknowledgement is asynchronous and its result is
     * only logged, so the purchase is recorded without waiting for it. Entries after the first
     * match are not examined. Null entries and pending purchases are skipped, so a list with only
     * pending purchases returns false.
     */
    private boolean hasCompletedPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged() && billingClient != null) {
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(acknowledgeParams, ackResult ->
                            Log.e(TAG, "Acknowledge result " + ackResult.getResponseCode()));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        // For installs not yet purchased, once ApplicationController.appRunningCount reaches 2 the
        // counter is reset to 0 both in memory and in prefs, and the purchase dialog is shown; a
        // count of 3 also triggers this and resets to 0.
        super.onStart();

        try {
            if (!ApplicationController.isPurchaseApp) {
                if (ApplicationController.appRunningCount >= 2) {
                    if (pref == null)
                        pref = new AppPrefs(this);
                    ApplicationController.appRunningCount = 0;
                    pref.setRunCount(0);
                    showAppInPurchaseDialog();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * AsyncTask version of the same decode, rotate and save pipeline as the callable in
     * onActivityResult, with its own progress dialog. It reads the outer resultCode and
     * resultIntent fields, so they must be set before execute.
     */
    class ImageFeedTask extends AsyncTask<String, Void, Void> {

        /**
         * Holds a checked exception thrown in doInBackground that the OutOfMemoryError/runtime
         * catch does not cover.
         */
        private Exception exception;
        /**
         * Kept separate from the activity's progressDialog field, so StartPhotoEditorActivity does
         * not dismiss this one; onPostExecute does.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ActivityStart.this, R.style.AlertDialogCustom);
            progressDialog.setMessage("Please wait, Image Loading...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                // Unless the stored result code is RESULT_OK, all the work is skipped and only the
                // dialog remains to be dismissed.
                if (resultCode == RESULT_OK) {
                    Log.e("Going to", resultIntent.getData().toString());
                    final Uri imageUri = resultIntent.getData();
                    final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    Uri uri = resultIntent.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(uri, projection, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(column_index);
                    File file = new File(picturePath);
                    String absolutePath = file.getAbsolutePath();
                    try {
                        ExifInterface exif = new ExifInterface(absolutePath);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Log.d("EXIF", "Exif: " + orientation);
                        Matrix matrix = new Matrix();
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            matrix.postRotate(90);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            matrix.postRotate(180);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            matrix.postRotate(270);
                        }
                        Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        imgheight = mBitmap.getHeight();
                        imgwidth = mBitmap.getWidth();
                        Random rand = new Random();
                        // Uses the same 20..670 file-name range as the pipeline in
                        // onActivityResult.
                        int int_RandomNumber01 = rand.nextInt((670 - 20) + 1) + 20;
                        String mPath = Environment.getExternalStorageDirectory().toString() + "/removertemp";
                        File imageFile = new File(mPath, String.valueOf(int_RandomNumber01) + ".jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        StartPhotoEditorActivity(Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/removertemp/" + String.valueOf(int_RandomNumber01) + ".jpg")), imgwidth, imgheight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
                Log.e("ExceptionO", "Error is " + e.getMessage());
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void hello) {
            // Runs on the main thread after doInBackground, whether or not the editor was started.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
                Log.e("ExceptionO", "Error is " + e.getMessage());
            }

        }
    }
}
