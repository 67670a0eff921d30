/*
 * Runs once storage permissions are granted. It starts ImagesPickerActivity with a plain explicit
 * intent, the same screen that MediaPermissionListener opens for the media permission.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import com.norvozo.touchretouchremover.activities.ImagesPickerActivity;

/** Main's storage permissions granted (before Android 13): opens the image picker. */
public class StoragePermissionListener implements Runnable {
    private final Activity activity;

    public StoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, ImagesPickerActivity.class));
    }
}
