/*
 * Failure listener for the language screen's large ad; on a load failure it hides layoutAdLarge.
 */
package listeners;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

import remove.unwanted.object.R;

public class LanguageLargeAdCallback extends NativeAdFailedListener {
    public LanguageLargeAdCallback(LanguageActivity activity) {
        super(activity, R.id.layoutAdLarge);
    }
}
