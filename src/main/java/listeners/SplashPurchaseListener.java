/*
 * A continuation run after an ad, picked by the action int. Action 0 casts the activity to
 * PremiumActivity and calls openNextScreen, so any other activity type throws ClassCastException.
 * Action 1 starts PreviewActivity. Any other value does nothing.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import com.norvozo.touchretouchremover.activities.PremiumActivity;
import com.norvozo.touchretouchremover.activities.PreviewActivity;

/** After the ad: 0, Premium (opened from the splash) goes on; 1, Recent opens the preview. */
public class SplashPurchaseListener implements Runnable {
    private final Activity activity;
    private final int action;

    public SplashPurchaseListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                ((PremiumActivity) activity).openNextScreen();
                break;
            case 1:
                activity.startActivity(new Intent(activity, PreviewActivity.class));
                break;
        }
    }
}
