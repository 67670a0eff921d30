package callbacks;

import android.util.Log;

import utils.AdLauncher;

/** The splash's billing start: nothing waits for it. */
public class AdLoadListener implements AdLauncher.Listener {
    @Override
    public void onReady() {
        Log.d("AdLoadListener", "billing ready");
    }
}
