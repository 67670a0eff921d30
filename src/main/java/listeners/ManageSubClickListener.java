/*
 * Opens subscription management in whichever app handles the VIEW intent. The address comes
 * entirely from the manage_sub_url string resource, with nothing appended.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import remove.unwanted.object.R;

/** Main's manage subscription: the store's subscriptions page. */
public class ManageSubClickListener implements View.OnClickListener {
    private final Activity activity;

    public ManageSubClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.manage_sub_url))));
    }
}
