/*
 * Runs after an ad finishes: action 1 opens Main as the root of a cleared task, then every action
 * finishes the current screen.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import com.norvozo.touchretouchremover.activities.MainActivity;

/** After the ad: 1, Language goes on to Main; 2, Premium closes. */
public class BackPurchaseListener implements Runnable {
    private final Activity activity;
    private final int action;

    public BackPurchaseListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            Intent intent = new Intent(activity, MainActivity.class);
            // Clearing the task removes Language and any earlier screens from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
