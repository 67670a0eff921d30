package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvozo.touchretouchremover.activities.PremiumActivity;

/** Main's remove ads: opens the premium screen. */
public class RemoveAdsClickListener implements View.OnClickListener {
    private final Activity activity;

    // action: Main passes 1, its only action.
    public RemoveAdsClickListener(Activity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PremiumActivity.class));
    }
}
