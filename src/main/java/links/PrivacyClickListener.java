package links;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import remove.unwanted.object.R;

/** Main's privacy policy: opens the privacy page. */
public class PrivacyClickListener implements View.OnClickListener {
    private final Activity activity;

    // action: Main passes 2, its only action.
    public PrivacyClickListener(Activity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
    }
}
