package actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import remove.unwanted.object.R;

/** Main's more apps: the developer's store page. */
public class MoreAppClickListener implements View.OnClickListener {
    private final Activity activity;

    // action: Main passes 2, its only action.
    public MoreAppClickListener(int action, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))));
    }
}
