/*
 * Runs after the media image permission is granted. It starts ImagesPickerActivity without
 * finishing the current activity, so that screen stays on the back stack.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import com.norvozo.touchretouchremover.activities.ImagesPickerActivity;

/** Main's READ_MEDIA_IMAGES granted (Android 13+): opens the image picker. */
public class MediaPermissionListener implements Runnable {
    private final Activity activity;

    public MediaPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, ImagesPickerActivity.class));
    }
}
