/*
 * Forwards a tap on Premium's close button to launchIapFlow, so leaving takes the same path as the
 * second cross.
 */
package listeners;

import android.view.View;

import com.norvozo.touchretouchremover.activities.PremiumActivity;

/** Premium's cross: leaves through the ad flow. */
public class BackClickListener implements View.OnClickListener {
    private final PremiumActivity activity;

    public BackClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchIapFlow();
    }
}
