package callbacks;

import com.norvozo.touchretouchremover.activities.SplashActivity;

/** After the splash ad: go on to the next screen. */
public class AdShowCallback implements Runnable {
    private final SplashActivity activity;

    public AdShowCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}
