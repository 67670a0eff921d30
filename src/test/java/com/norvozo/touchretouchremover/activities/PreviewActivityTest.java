/*
 * Checks PreviewActivity, which shows the image at the companion previewUri. Its share button
 * sends the image as a content URI through the app's FileProvider, and its delete button asks in a
 * dialog before removing the file. Back and the native ad go through ImageAppTest's shared checks.
 * previewUri is static, so each test sets it before open.
 */
package com.norvozo.touchretouchremover.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.AppStarter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import remove.unwanted.object.R;
import testing.ImageAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PreviewActivityTest extends ImageAppTest {

    @Test
    public void showsTheImageAndSharesItThroughTheFileProvider() throws Exception {
        // A plain file URI goes in here, yet the shared stream below is a FileProvider content
        // URI, so file URIs must be turned into content URIs on sharing.
        File saved = write(pictures("Object Remover/Image-7.png"), filled(4, 4, Color.RED));
        PreviewActivity.Companion.setPreviewUri(Uri.fromFile(saved));
        PreviewActivity preview = open(PreviewActivity.class);
        assertNotNull(((ImageView) preview.findViewById(R.id.previewImg)).getDrawable());

        preview.findViewById(R.id.share_btn).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The space in the folder name appears as %20 under the pictures root of the content URI.
        assertEquals(Uri.parse("content://remove.unwanted.object.fileprovider/pictures/Object%20Remover/Image-7.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenDeletesTheFileAndLeavesOrCancelKeepsIt() throws Exception {
        File saved = write(pictures("Object Remover/Image-8.png"), filled(4, 4, Color.RED));
        // as the editor's save hands it over
        PreviewActivity.Companion.setPreviewUri(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "remove.unwanted.object.fileprovider", saved));
        PreviewActivity preview = open(PreviewActivity.class);
        preview.findViewById(R.id.delete_btn).performClick();
        // cancelBtn leaves the file and the screen as they were; deleteBtn, on a fresh dialog,
        // removes the file and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(saved.exists());
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        assertFalse(saved.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void backLeavesThroughTheInterstitial() {
        checkBackThroughInterstitial(PreviewActivity.class, R.id.backpress_btn);
    }

    @Test
    public void nativeAdFollowsPreviewNative() {
        checkNativeAd(PreviewActivity.class, AppStarter.adsConfig.getPreviewNative());
    }
}
