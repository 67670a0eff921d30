/*
 * A single click listener covering two dialog actions, chosen by the int given at construction.
 * target is cast to whatever that action needs, so a mismatched pair throws ClassCastException on
 * click. Any other action value makes the click do nothing.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import remove.unwanted.object.R;

/** 0: Main's share (the app's store link); 1: dismisses the dialog. */
public class DialogClickListener implements View.OnClickListener {
    private final int action;
    private final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                Activity activity = (Activity) target;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The share text is share_text directly followed by store_url_prefix and the
                // package name, with no separator added here.
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text)
                        + activity.getString(R.string.store_url_prefix) + activity.getPackageName());
                activity.startActivity(Intent.createChooser(intent, null));
                break;
            case 1:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
