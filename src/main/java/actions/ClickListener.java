/*
 * Runs one of two screen actions on a tap, picked by the int given at construction; the activity
 * is cast to the screen that action belongs to, so each code must be paired with that screen.
 */
package actions;

import android.app.Activity;
import android.view.View;

import com.norvozo.touchretouchremover.activities.MainActivity;
import com.norvozo.touchretouchremover.activities.PremiumActivity;

import utils.AdLauncher;

/** 2: Main's background remover (asks for the media permissions); 3: Premium's subscribe. */
public class ClickListener implements View.OnClickListener {
    private final int action;
    private final Activity activity;

    public ClickListener(int action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any code other than 2 or 3 makes the tap do nothing.
        switch (action) {
            case 2:
                ((MainActivity) activity).requestMediaPermissions();
                break;
            case 3:
                AdLauncher.purchase(activity, ((PremiumActivity) activity).selectedProduct);
                break;
        }
    }
}
