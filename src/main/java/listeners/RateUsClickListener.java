/*
 * Two unrelated click actions share this listener, picked by the int. Action 0 forwards to
 * NextClickListener, so the activity must then be a LanguageActivity or the cast throws. Action 1
 * stores rate=1 in TinyDB's preferences, then opens the app's own store page. Any other value does
 * nothing.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvozo.touchretouchremover.activities.LanguageActivity;
import com.norvozo.touchretouchremover.activity.TinyDB;

import remove.unwanted.object.R;

/** 0: Language screen's next card; 1: Main's rate us (records "rate", opens the store page). */
public class RateUsClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int action;

    public RateUsClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                new NextClickListener(1, (LanguageActivity) activity).onClick(v);
                break;
            case 1:
                // apply() updates the in-memory preferences at once, so the flag is already set
                // when the store page opens.
                new TinyDB(activity).preferences.edit().putInt("rate", 1).apply();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.store_url_prefix) + activity.getPackageName())));
                break;
        }
    }
}
