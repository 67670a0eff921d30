package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvozo.touchretouchremover.activities.RecentlySavedImagesActivity;

/** Main's saved images: opens the saved images list. */
public class SavedImagesClickListener implements View.OnClickListener {
    private final Activity activity;

    // action: Main passes 1, its only action.
    public SavedImagesClickListener(Activity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RecentlySavedImagesActivity.class));
    }
}
