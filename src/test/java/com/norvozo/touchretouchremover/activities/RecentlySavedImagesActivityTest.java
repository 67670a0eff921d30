/*
 * Tests the list of saved images. addImage puts pictures into the media store, and the activity
 * must list only those in the app's folder whose files still exist, newest first. It must show an
 * empty picture and text when there are none and scan again when the screen comes back. Tapping a
 * row leads to PreviewActivity through an interstitial.
 */
package com.norvozo.touchretouchremover.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.AppStarter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import remove.unwanted.object.R;
import testing.ImageAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecentlySavedImagesActivityTest extends ImageAppTest {
    /**
     * One 4x4 red bitmap serves as content for every image; only names, folders and presence
     * differ.
     */
    private final Bitmap image = filled(4, 4, Color.RED);

    /**
     * Counts the adapter's items, which does not depend on how many rows have been laid out.
     */
    private static int listed(RecentlySavedImagesActivity recent) {
        return ((RecyclerView) recent.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void listsSavedImagesNewestFirstWithoutGoneFilesAndOpensTheTappedOne() throws Exception {
        // Image-3's file is deleted and elsewhere.png lies outside the folder, so two items
        // remain, and Image-2 is expected at position 0 as the newest listed.
        addImage(pictures("Object Remover/Image-1.png"), image, 100);
        File newest = addImage(pictures("Object Remover/Image-2.png"), image, 200);
        addImage(pictures("Object Remover/Image-3.png"), image, 300).delete();
        addImage(pictures("elsewhere.png"), image, 400);
        RecentlySavedImagesActivity recent = open(RecentlySavedImagesActivity.class);
        idle(100);
        assertEquals(2, listed(recent));
        assertEquals(View.GONE, recent.findViewById(R.id.no_files_img).getVisibility());

        RecyclerView list = recent.findViewById(R.id.recyclerView);
        // The tap shows an interstitial first and sets previewUri as a file URI before
        // PreviewActivity starts.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(interstitialShown());
        assertEquals(Uri.fromFile(newest), PreviewActivity.Companion.getPreviewUri());
        assertEquals(PreviewActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void showsTheEmptyPictureAndRescansOnReturn() throws Exception {
        // openController keeps the ActivityController so the test can step through pause, stop,
        // restart, start and resume, which is what triggers the scan on return.
        ActivityController<RecentlySavedImagesActivity> screen = openController(RecentlySavedImagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecentlySavedImagesActivity.class));
        RecentlySavedImagesActivity recent = screen.get();
        assertEquals(View.VISIBLE, recent.findViewById(R.id.no_files_img).getVisibility());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.no_file_txt).getVisibility());
        assertEquals(0, listed(recent));

        addImage(pictures("Object Remover/Image-1.png"), image, 100);
        screen.pause().stop().restart().start().resume();
        assertEquals(1, listed(recent));
        assertEquals(View.GONE, recent.findViewById(R.id.no_files_img).getVisibility());
        assertEquals(View.GONE, recent.findViewById(R.id.no_file_txt).getVisibility());
    }

    @Test
    public void backLeavesThroughTheInterstitial() {
        checkBackThroughInterstitial(RecentlySavedImagesActivity.class, R.id.backpress_btn);
    }

    @Test
    public void nativeAdOnlyWithASavedImageAndFollowsRecentNative() throws Exception {
        // An empty list shows no native ad; checkNativeAd then runs with one image present.
        network(true);
        RecentlySavedImagesActivity empty = open(RecentlySavedImagesActivity.class);
        idle(100);
        assertEquals(View.GONE, empty.findViewById(R.id.adTemplate).getVisibility());
        addImage(pictures("Object Remover/Image-1.png"), image, 100);
        checkNativeAd(RecentlySavedImagesActivity.class, AppStarter.adsConfig.getRecentNative());
    }
}
