package listeners;

import android.app.Activity;

/** After the ad: the saved images list closes. */
public class RecentBackListener implements Runnable {
    private final Activity activity;

    public RecentBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
