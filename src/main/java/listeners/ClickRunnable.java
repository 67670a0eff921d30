package listeners;

import android.view.View;

import com.norvozo.touchretouchremover.activities.PremiumActivity;

/** Premium's second cross: leaves through the ad flow. */
public class ClickRunnable implements View.OnClickListener {
    private final PremiumActivity activity;

    // action: Premium passes 1, its only action.
    public ClickRunnable(int action, PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchIapFlow();
    }
}
