/*
 * Drives EditImageActivity under Robolectric with small generated images to pin down its edit
 * history and its save. Each edit (a colour removal, a blur step or an eraser stroke) must add a
 * bitmap to the redo stack, raise the edit count and show that exact bitmap. Undo and redo move
 * along the stack, and a new edit drops any steps past the current one. Saving must write a new
 * PNG under the Object Remover folder without overwriting an older one, turn exact off-white
 * pixels transparent, and open the preview.
 */
package com.norvozo.touchretouchremover.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.AppStarter;
import com.norvozo.touchretouchremover.customviews.EraserView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import remove.unwanted.object.R;
import remove.unwanted.object.databinding.ActivityEditImageBinding;
import testing.ImageAppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditImageActivityTest extends ImageAppTest {

    /**
     * Writes the bitmap as in.png, sets the editor's static uri before opening, and waits until
     * the editable image shows a drawable, so callers can read it at once.
     */
    private EditImageActivity openEditor(Bitmap image) throws IOException {
        EditImageActivity.Companion.setImageUri(Uri.fromFile(write(pictures("in.png"), image)));
        EditImageActivity editor = open(EditImageActivity.class);
        waitFor(() -> editor.getBinding().editableImg.getDrawable() != null);
        return editor;
    }

    /**
     * Returns the bitmap object on screen, so tests can use assertSame to check which history step
     * is shown.
     */
    private static Bitmap shown(EditImageActivity editor) {
        return ((BitmapDrawable) editor.getBinding().editableImg.getDrawable()).getBitmap();
    }

    /** A finger stroke along row y of the image from x0 to x1 (the view maps touches back to pixels). */
    private static void stroke(EraserView eraser, float x0, float x1, float y) {
        // Touches are in view coordinates: pixel times scale plus the view offset. With scale 2
        // and offsetX 10, image x 100 becomes touch x 210.
        float scale = EraserView.maskBitmapScale;
        // Down lands at x0, and the single move and the up land at x1, so each stroke is a
        // straight line along row y.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = action == MotionEvent.ACTION_DOWN ? x0 : x1;
            eraser.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    x * scale + eraser.offsetX, y * scale + eraser.offsetY, 0));
        }
    }

    /**
     * Colour removal clears every pixel within distance 50 of the picked colour and keeps the
     * rest. From red (200,0,0), (200,0,50) is at 50 and is cleared, (200,0,51) is just past the
     * limit and stays, and blue is far off and stays.
     */
    @Test
    public void pickedColourClearsPixelsWithinDistance50AndAddsAStep() throws Exception {
        int picked = Color.rgb(200, 0, 0);
        Bitmap image = filled(4, 1, Color.BLUE);
        image.setPixel(0, 0, picked);
        image.setPixel(1, 0, Color.rgb(200, 0, 50));
        image.setPixel(2, 0, Color.rgb(200, 0, 51));
        EditImageActivity editor = openEditor(image);
        assertEquals(0.0, editor.colorDistance(picked, picked), 0);
        assertEquals(50.0, editor.colorDistance(picked, Color.rgb(200, 0, 50)), 0);

        // The manual button brings up the colour picker, and firing its listener with fromUser
        // true starts the removal.
        editor.getBinding().manualBtn.performClick();
        editor.getBinding().colorPickerView.fireColorListener(picked, true);
        // The removal finishes after the listener returns, so the test waits for the step count to
        // reach 1.
        waitFor(() -> editor.getEditCount() == 1);
        Bitmap result = editor.getCurrentBitmap();
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, result.getPixel(1, 0));
        assertEquals(Color.rgb(200, 0, 51), result.getPixel(2, 0));
        assertEquals(Color.BLUE, result.getPixel(3, 0));
        // The history holds the original image plus the result.
        assertEquals(2, editor.getRedoStack().size());
        assertSame(result, shown(editor));
    }

    @Test
    public void seekBarBlursForwardAndShowsTheUnblurredImageBack() throws Exception {
        EditImageActivity editor = openEditor(filled(20, 20, Color.BLUE));
        ActivityEditImageBinding views = editor.getBinding();
        views.smoothBtn.performClick();
        assertEquals(View.VISIBLE, views.seekBar.getVisibility());
        SeekBar.OnSeekBarChangeListener slider = shadowOf(views.seekBar).getOnSeekBarChangeListener();

        // Releasing the slider at 5 blurs the image and adds one step.
        views.seekBar.setProgress(5);
        slider.onStopTrackingTouch(views.seekBar);
        // Robolectric runs RenderScript as a no-op, so the blurred pixels are not checked
        assertEquals(1, editor.getEditCount());
        assertSame(editor.getRedoStack().get(1), shown(editor));
        assertSame(editor.getCurrentBitmap(), shown(editor)); // what a save or the next edit starts from
        // Moving the slider back down shows the earlier, unblurred step at index 0 instead of
        // adding another one.
        views.seekBar.setProgress(2);
        slider.onStopTrackingTouch(views.seekBar);
        assertSame(editor.getRedoStack().get(0), shown(editor));
        assertSame(editor.getCurrentBitmap(), shown(editor));
    }

    @Test
    public void draggingOverThePaletteRemovesOnlyTheColourWhereTheFingerLifts() throws Exception {
        EditImageActivity editor = openEditor(filled(20, 20, Color.BLUE));
        editor.getBinding().manualBtn.performClick();
        View palette = editor.getBinding().colorPickerView;
        // Down, two moves and up all land on the palette centre; the pauses let each event be
        // handled before the next.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, palette.getWidth() / 2f, palette.getHeight() / 2f, 0));
            idle(50);
        }
        // Only the lift may remove a colour: after an extra wait the count is still exactly 1, so
        // the moves added no steps.
        waitFor(() -> editor.getEditCount() > 0);
        idle(500);
        assertEquals(1, editor.getEditCount());
        assertEquals(2, editor.getRedoStack().size());
    }

    @Test
    public void anImageThatFailsToDecodeBlocksNeitherTheEraserNorThePicker() throws Exception {
        File notAnImage = pictures("in.png");
        // The folder is created here because this file is written directly rather than through
        // write.
        notAnImage.getParentFile().mkdirs();
        // Three bytes that do not decode as an image.
        Files.write(notAnImage.toPath(), new byte[] {1, 2, 3});
        EditImageActivity.Companion.setImageUri(Uri.fromFile(notAnImage));
        EditImageActivity editor = open(EditImageActivity.class);
        // With no decoded image, a stroke adds no edit.
        stroke(editor.getBinding().eraserView, 0, 10, 10);
        assertEquals(0, editor.getEditCount());

        editor.getBinding().manualBtn.performClick();
        editor.getBinding().colorPickerView.fireColorListener(Color.RED, true);
        // Picking a colour must still dismiss the progress dialog instead of leaving it on screen.
        waitFor(() -> !editor.getDialog().isShowing());
        assertFalse(editor.getDialog().isShowing());
    }

    @Test
    public void eraserStrokeClearsThePixelsUnderItWhenTheFingerLifts() throws Exception {
        int colour = Color.rgb(18, 52, 86);
        EditImageActivity editor = openEditor(filled(200, 200, colour));
        EraserView eraser = editor.getBinding().eraserView;
        // the image set before layout is fitted once the view has its size
        assertEquals(Math.min(eraser.getWidth(), eraser.getHeight()) / 200f, EraserView.maskBitmapScale, 1e-6f);
        // A stroke across the full width at row 100.
        stroke(eraser, 0, 199, 100);
        Bitmap result = editor.getCurrentBitmap();
        assertEquals(0, Color.alpha(result.getPixel(100, 100)));
        assertEquals(colour, result.getPixel(100, 10)); // the rest of the photo keeps its colours
        assertEquals(1, editor.getEditCount());
        assertEquals(2, editor.getRedoStack().size());
        assertSame(result, shown(editor));
    }

    @Test
    public void undoAndRedoWalkTheHistoryAndStopAtItsEnds() throws Exception {
        EditImageActivity editor = openEditor(filled(200, 200, Color.BLUE));
        stroke(editor.getBinding().eraserView, 0, 199, 100);
        Bitmap original = editor.getRedoStack().get(0);
        Bitmap erased = editor.getRedoStack().get(1);
        View undo = editor.getBinding().undoBtn;
        View redo = editor.getBinding().redoBtn;

        // Redo at the newest step changes nothing.
        redo.performClick();
        assertSame(erased, editor.getCurrentBitmap());
        undo.performClick();
        assertSame(original, shown(editor));
        // A second undo at the oldest step stays on the original with edit count 0.
        undo.performClick();
        assertEquals(0, editor.getEditCount());
        assertSame(original, editor.getCurrentBitmap());
        redo.performClick();
        assertSame(erased, shown(editor));
    }

    @Test
    public void aStrokeAfterAColourRemovalKeepsBothInTheResultAndTheEraserView() throws Exception {
        Bitmap image = filled(200, 200, Color.BLUE);
        // A red square from 80 to 119 on both axes, which is what the colour removal clears.
        for (int x = 80; x < 120; x++) for (int y = 80; y < 120; y++) image.setPixel(x, y, Color.RED);
        EditImageActivity editor = openEditor(image);
        editor.getBinding().manualBtn.performClick();
        editor.getBinding().colorPickerView.fireColorListener(Color.RED, true);
        waitFor(() -> editor.getEditCount() == 1);
        EraserView eraser = editor.getBinding().eraserView;
        // The removal must also reach the eraser view's source bitmap, or the next stroke would
        // bring the red square back.
        assertEquals(0, Color.alpha(eraser.originalBitmap.getPixel(100, 100)));

        stroke(eraser, 0, 199, 10);
        // Both bitmaps must hold both edits: the cleared square (100,100), the stroke row
        // (100,10), and untouched blue at row 180.
        for (Bitmap bitmap : new Bitmap[] {editor.getCurrentBitmap(), eraser.originalBitmap}) {
            assertEquals(0, Color.alpha(bitmap.getPixel(100, 100)));
            assertEquals(0, Color.alpha(bitmap.getPixel(100, 10)));
            assertEquals(Color.BLUE, bitmap.getPixel(100, 180));
        }
    }

    @Test
    public void anEditAfterAnUndoDropsTheUndoneStep() throws Exception {
        EditImageActivity editor = openEditor(filled(200, 200, Color.BLUE));
        EraserView eraser = editor.getBinding().eraserView;
        // History after these two strokes: [original, row 20, rows 20 and 150].
        stroke(eraser, 0, 199, 20);
        stroke(eraser, 0, 199, 150);
        editor.getBinding().undoBtn.performClick();
        // This stroke replaces the undone row-150 step, giving [original, row 20, rows 20 and
        // 100], still three entries.
        stroke(eraser, 0, 199, 100);
        editor.getBinding().undoBtn.performClick();
        editor.getBinding().redoBtn.performClick();

        assertEquals(3, editor.getRedoStack().size());
        assertSame(editor.getRedoStack().get(2), shown(editor));
        assertEquals(0, Color.alpha(shown(editor).getPixel(100, 100)));
        assertEquals(0, Color.alpha(shown(editor).getPixel(100, 20)));
        // Row 150 is blue again, which proves the dropped step is gone from the redone bitmap.
        assertEquals(Color.BLUE, shown(editor).getPixel(100, 150));
    }

    @Test
    public void saveWritesAPngWithOffWhiteTransparentAndOpensItsPreview() throws Exception {
        int offWhite = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.offwhite);
        Bitmap image = filled(2, 1, offWhite);
        // An int one below off-white, so only exact matches may become transparent.
        image.setPixel(1, 0, offWhite - 1);
        EditImageActivity editor = openEditor(image);
        editor.getBinding().saveBtn.performClick();
        assertEquals(PreviewActivity.class.getName(), screen(waitForStarted()));

        // Saves land in the Object Remover folder under pictures, named Image- followed by digits
        // and .png.
        File[] saved = pictures("Object Remover").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.png"));
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
        assertEquals(offWhite - 1, result.getPixel(1, 0));
        // The preview is opened on the file just written.
        assertEquals(saved[0].getName(), PreviewActivity.Companion.getPreviewUri().getLastPathSegment());
    }

    @Test
    public void aSaveNeverReplacesAnEarlierImage() throws Exception {
        File folder = pictures("Object Remover");
        folder.mkdirs();
        // Empty files Image-0 to Image-9998 leave 9999 as the first free number.
        for (int i = 0; i < 9999; i++) new File(folder, "Image-" + i + ".png").createNewFile();
        EditImageActivity editor = openEditor(filled(2, 1, Color.BLUE));
        editor.getBinding().saveBtn.performClick();
        assertNotNull(waitForStarted());
        assertTrue(new File(folder, "Image-9999.png").length() > 0);
        // Every earlier file must still be empty, so none was overwritten.
        for (int i = 0; i < 9999; i++) assertEquals(0, new File(folder, "Image-" + i + ".png").length());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoPreview() throws Exception {
        EditImageActivity editor = openEditor(filled(2, 1, Color.BLUE));
        // With a plain file in the folder's place, the save cannot create its folder and must
        // fail.
        pictures("Object Remover").createNewFile(); // a file where the folder should be
        editor.getBinding().saveBtn.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed to save image!", ShadowToast.getTextOfLatestToast());
        // A failed save opens no preview.
        assertNull(nextStarted());
    }

    @Test
    public void backAsksToDiscardAndTheGalleryButtonLeaves() throws Exception {
        EditImageActivity editor = openEditor(filled(4, 4, Color.BLUE));
        // Back first shows a discard dialog instead of leaving.
        editor.getBinding().backpressBtn.performClick();
        Dialog discard = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the editor open.
        discard.findViewById(R.id.cancelBtn).performClick();
        assertFalse(discard.isShowing());
        assertFalse(editor.isFinishing());
        editor.getBinding().backpressBtn.performClick();
        // Delete discards the edits and closes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        assertTrue(editor.isFinishing());

        EditImageActivity other = openEditor(filled(4, 4, Color.BLUE));
        // The gallery button leaves at once, with no dialog.
        other.getBinding().galleryBtn.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void nativeAdFollowsRemoveBGNative() {
        checkNativeAd(EditImageActivity.class, AppStarter.adsConfig.getRemoveBGNative());
    }
}
