/*
 * Confirms an exit dialog. The dialog is dismissed first, then finishAffinity finishes this
 * activity and those below it in the task that share its affinity.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The exit dialog's confirm: closes the app. */
public class ExitDialogConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    public ExitDialogConfirmListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
