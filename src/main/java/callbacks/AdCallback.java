package callbacks;

import android.app.Activity;

/** After the ad: the preview closes. */
public class AdCallback implements Runnable {
    private final Activity activity;

    // action: Preview passes 2, its only action.
    public AdCallback(int action, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
