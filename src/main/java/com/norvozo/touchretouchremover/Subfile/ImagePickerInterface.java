/*
 * The callbacks a screen implements to learn how an ImagePicker camera pick turned out.
 */
package com.norvozo.touchretouchremover.Subfile;

/** What ImagePicker tells its screen. */
public interface ImagePickerInterface {
    void onStartPickFromCameraError(String errorMsg);

    void onPicturePicked(String imgUri, String videoPath, int cameraRotation);

    void onErrorWhilePick(String errorMsg);
}
