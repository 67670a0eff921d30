package listeners;

import android.view.View;

/** Takes a click and does nothing. */
public class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
