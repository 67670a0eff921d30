package runnables;

import android.view.View;

/** Shows the view (Premium's cross, after its delay). */
public class DelayedRunnable implements Runnable {
    private final View view;

    // action: Premium passes 3, its only action.
    public DelayedRunnable(int action, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
