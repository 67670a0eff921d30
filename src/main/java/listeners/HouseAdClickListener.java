package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import helpers.Analytics;
import kotlin.jvm.internal.Ref;
import remove.unwanted.object.R;

/** Main's house ad: the store page of the advertised app. */
public class HouseAdClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Ref.ObjectRef<String> packageName;
    private final Ref.ObjectRef<String> name;

    public HouseAdClickListener(Activity activity, Ref.ObjectRef<String> packageName, Ref.ObjectRef<String> name) {
        this.activity = activity;
        this.packageName = packageName;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent(activity, "house_ad_" + name.element);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.store_url_prefix) + packageName.element)));
    }
}
