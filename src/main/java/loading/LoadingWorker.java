package loading;

import android.app.Activity;
import android.widget.ProgressBar;

/** The splash loading steps: fills the progress bar in about 1.5 s. */
public class LoadingWorker {
    public void work(Activity activity, ProgressBar progressBar) {
        for (int progress = 5; progress <= 100; progress += 5) {
            try {
                Thread.sleep(75);
            } catch (InterruptedException e) {
                return;
            }
            int value = progress;
            activity.runOnUiThread(() -> progressBar.setProgress(value));
        }
    }
}
