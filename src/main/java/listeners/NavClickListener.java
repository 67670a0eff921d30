/*
 * Handles two navigation clicks, chosen by the action int. Action 1 opens PremiumActivity on top
 * of the current screen. Action 2 marks onboarding as finished and restarts the app at
 * MainActivity. Any other value does nothing.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvozo.touchretouchremover.activities.MainActivity;
import com.norvozo.touchretouchremover.activities.PremiumActivity;

import utils.AppPreferences;

/** 1: Main's premium button; 2: onboarding's skip, which finishes onboarding. */
public class NavClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int action;

    public NavClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1:
                activity.startActivity(new Intent(activity, PremiumActivity.class));
                break;
            case 2:
                // Onboarding done: remembered, then Main alone
                new AppPreferences(activity).sharedPreferences.edit().putBoolean("isChecked", true).apply();
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing task, so pressing back
                // from Main cannot return to onboarding. finish() then ends this activity as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
