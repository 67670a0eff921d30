package callbacks;

import com.norvozo.touchretouchremover.activities.PremiumActivity;

import utils.AdLauncher;

/** Billing answered: Premium fills in its products. */
public class Callback implements AdLauncher.Listener {
    private final PremiumActivity activity;

    // action: Premium passes 1, its only action.
    public Callback(int action, PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.setupContent();
    }
}
