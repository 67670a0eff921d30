/*
 * Launches a crop of a static source image and forwards the cropped result to EditImageActivity.
 * The imageUri static must be set before this activity starts. onCreate builds a crop request that
 * reads from imageUri and writes to a new external file, then starts CroppyActivity for a result.
 * onActivityResult reacts only to request code 102: it clears imageUri, passes any returned URI to
 * EditImageActivity and always finishes.
 */
package com.norvozo.touchretouchremover.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lyrebirdstudio.croppylib.main.CroppyActivity;

import crop.CropColor;
import crop.CropConfig;
import crop.StorageType;

import kotlin.jvm.internal.Intrinsics;

import storage.FileDestination;

import androidx.appcompat.app.AppCompatActivity;

import remove.unwanted.object.R;

import helpers.Analytics;

import util.FileUtils;

public final class CameraActivity extends AppCompatActivity {
    /**
     * Shared across instances: written outside this class before launch, read in onCreate and
     * reset to null when the crop result arrives.
     */
    public static Uri imageUri;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 102) {
            Log.d("MetroBus", "onActivityResult: It's coming inside");
            // Cleared first so that a later creation of this activity without a fresh URI does not
            // start another crop.
            imageUri = null;

            if (intent != null) {
                Uri outputFileUri = intent.getData();
                if (outputFileUri != null) {
                    Log.d("MetroBus", "onActivityResult: It's coming inside");
                    // The URI is stored on EditImageActivity's companion before that activity is
                    // started, because no extra is put on the intent.
                    EditImageActivity.Companion.setImageUri(outputFileUri);
                    startActivity(new Intent(this, EditImageActivity.class));
                }
            }
            // Runs whether or not a URI came back, so a result with no data also closes this
            // screen.
            finish();
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // With no static imageUri, or when recreated while its crop is open, no crop is launched
        // and the activity just shows its layout.
        if (imageUri != null && savedInstanceState == null) {
            // The file name is the current time in milliseconds, so each crop gets its own
            // destination file.
            FileDestination fileDestination = new FileDestination(StorageType.EXTERNAL, String.valueOf(System.currentTimeMillis()));
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            Uri destinationUri = Uri.fromFile(FileUtils.createFile(fileDestination, applicationContext));
            CropConfig.CropRequest cropRequest = new CropConfig.CropRequest(imageUri, destinationUri, new CropColor(R.color.blue));
            Intent intent = new Intent(this, CroppyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_CROP_REQUEST", cropRequest);
            intent.putExtras(bundle);
            // The request code is taken from the crop request itself, and only code 102 is handled
            // when the result returns.
            startActivityForResult(intent, cropRequest.requestCode);
        }
        Analytics.logEvent(this, "Camera_Activity");
    }
}
