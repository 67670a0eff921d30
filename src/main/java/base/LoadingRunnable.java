package base;

import com.norvozo.touchretouchremover.activities.SplashActivity;

import loading.LoadingWorker;
import remove.unwanted.object.R;

/** Runs the splash loading steps on its thread, then the premium check on the main thread. */
public class LoadingRunnable implements Runnable {
    private final LoadingWorker worker;
    private final SplashActivity activity;

    // action: the splash passes 2, its only action.
    public LoadingRunnable(LoadingWorker worker, int action, SplashActivity activity) {
        this.worker = worker;
        this.activity = activity;
    }

    @Override
    public void run() {
        worker.work(activity, activity.findViewById(R.id.progressBar));
        activity.runOnUiThread(activity::checkPremiumAndShowAd);
    }
}
