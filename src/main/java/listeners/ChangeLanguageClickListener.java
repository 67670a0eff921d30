package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

/** Main's change language: opens the language screen. */
public class ChangeLanguageClickListener implements View.OnClickListener {
    private final Activity activity;

    // action: Main passes 0, its only action.
    public ChangeLanguageClickListener(Activity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }
}
