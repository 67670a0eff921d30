/*
 * Checks the image picker. It lists image files from pictures newest first in a three-column grid.
 * A tap shows an interstitial, starts a crop of that file and forwards the crop result to
 * EditImageActivity. The file also checks that back leaves through an interstitial and that the
 * native ad follows the image-list config.
 */
package com.norvozo.touchretouchremover.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AppStarter;

import org.junit.Test;

import java.io.File;

import crop.CropConfig;
import remove.unwanted.object.R;
import testing.ImageAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImagesPickerActivityTest extends ImageAppTest {

    @Test
    public void listsImagesNewestFirstAndCropsTheTappedOneIntoTheEditor() throws Exception {
        // By the last argument, new.png (300) is the newest listed file; clip.gif (400) would be
        // newer but is not listed, so the grid holds three rows.
        addImage(pictures("old.jpg"), filled(30, 20, Color.RED), 100);
        File newest = addImage(pictures("new.png"), filled(30, 20, Color.BLUE), 300);
        addImage(pictures("mid.jpeg"), filled(30, 20, Color.RED), 200);
        addImage(pictures("clip.gif"), filled(30, 20, Color.RED), 400);
        ImagesPickerActivity picker = open(ImagesPickerActivity.class);
        // The grid is read only once the loading image hides, and the extra idle lets its rows be
        // laid out so that position 0 has a view holder.
        waitFor(() -> picker.findViewById(R.id.loadingImg).getVisibility() == View.GONE);
        idle(100);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Position 0 must be the newest image, which the crop source below confirms.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(interstitialShown());
        Intent crop = nextStarted();
        CropConfig.CropRequest request = crop.getParcelableExtra("KEY_CROP_REQUEST");
        assertEquals(Uri.fromFile(newest), request.sourceUri);
        Intent result = cropWhole(crop);
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, result);
        assertEquals(EditImageActivity.class.getName(), screen(nextStarted()));
        Uri cropped = EditImageActivity.Companion.getImageUri();
        assertEquals(result.getData(), cropped);
        // Lossy compression can shift the blue fill slightly, so the pixel is checked against
        // bounds rather than for equality.
        int pixel = BitmapFactory.decodeFile(cropped.getPath()).getPixel(15, 10);
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 15); // the crop is a JPEG
    }

    @Test
    public void backLeavesThroughTheInterstitial() {
        checkBackThroughInterstitial(ImagesPickerActivity.class, R.id.backpressBtn);
    }

    @Test
    public void nativeAdFollowsImgListNative() {
        checkNativeAd(ImagesPickerActivity.class, AppStarter.adsConfig.getImgListNative());
    }
}
