/*
 * Checks how the camera screen hands an image on. Given the static image uri, it starts a crop
 * request for that image. A successful crop result then opens EditImageActivity with the cropped
 * uri and closes the camera screen. With no image it starts nothing and stays open.
 */
package com.norvozo.touchretouchremover.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;

import crop.CropConfig;
import testing.ImageAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraActivityTest extends ImageAppTest {

    @Test
    public void cropsTheGivenImageAndOpensTheEditor() throws Exception {
        // Set before open, since the screen reads the static uri as it starts.
        CameraActivity.imageUri = Uri.fromFile(write(pictures("photo.jpg"), filled(8, 8, Color.BLUE)));
        CameraActivity camera = open(CameraActivity.class);
        Intent crop = nextStarted();
        assertEquals(CameraActivity.imageUri, ((CropConfig.CropRequest) crop.getParcelableExtra("KEY_CROP_REQUEST")).sourceUri);
        // The data uri of this result is what the editor must be handed.
        Intent result = cropWhole(crop);
        // Only an OK result fed back to the camera screen moves the flow on to the editor.
        shadowOf(camera).receiveResult(crop, Activity.RESULT_OK, result);
        assertEquals(EditImageActivity.class.getName(), screen(nextStarted()));
        assertEquals(result.getData(), EditImageActivity.Companion.getImageUri());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutImageItOnlyShowsItsLayout() {
        // This test sets no image uri, so no crop request may be started.
        CameraActivity camera = open(CameraActivity.class);
        assertNull(nextStarted());
        assertFalse(camera.isFinishing());
    }
}
