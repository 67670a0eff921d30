package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvozo.touchretouchremover.activities.OnBoardingActivity;

/** Main's help: opens the onboarding pages. */
public class IntArgHelpClickListener implements View.OnClickListener {
    private final Activity activity;

    // action: Main passes 2, its only action.
    public IntArgHelpClickListener(int action, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OnBoardingActivity.class));
    }
}
