/*
 * Turns a camera result intent into a callback: a uri is reported as picked with no video path and
 * rotation 0, while a null intent or missing data reports an error. SetImagePickerListener must be
 * called first.
 */
package com.norvozo.touchretouchremover.Subfile;

import android.content.Intent;
import android.net.Uri;

/** Hands a camera result over to the screen's ImagePickerInterface. */
public class ImagePicker {
    private ImagePickerInterface listener;

    public void SetImagePickerListener(ImagePickerInterface listener) {
        this.listener = listener;
    }

    public void PickImageFromCamera(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.onErrorWhilePick("No picture was taken");
        } else {
            listener.onPicturePicked(uri.toString(), null, 0);
        }
    }
}
