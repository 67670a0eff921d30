/*
 * Failure listener for the language screen's small ad; on a load failure it hides layoutAd.
 */
package listeners;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

import remove.unwanted.object.R;

public class LanguageSmallAdCallback extends NativeAdFailedListener {
    public LanguageSmallAdCallback(LanguageActivity activity) {
        super(activity, R.id.layoutAd);
    }
}
