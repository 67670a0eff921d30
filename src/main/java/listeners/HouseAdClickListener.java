/*
 * Handles a tap on a house ad. It logs an analytics event built from the ad's name, then opens the
 * store page made of store_url_prefix followed by the advertised package name.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import helpers.Analytics;
import remove.unwanted.object.R;

/** Main's house ad: the store page of the advertised app. */
public class HouseAdClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String packageName;
    private final String name;

    public HouseAdClickListener(Activity activity, String packageName, String name) {
        this.activity = activity;
        this.packageName = packageName;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // The event name is "house_ad_" plus name, so a name of "x" logs "house_ad_x".
        Analytics.logEvent(activity, "house_ad_" + name);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.store_url_prefix) + packageName)));
    }
}
