/*
 * Failure listener for the recently saved images screen; on an ad load failure it hides layoutAd.
 */
package listeners;

import com.norvozo.touchretouchremover.activities.RecentlySavedImagesActivity;

import remove.unwanted.object.R;

public class RecentAdFailedListener extends NativeAdFailedListener {
    public RecentAdFailedListener(RecentlySavedImagesActivity activity) {
        super(activity, R.id.layoutAd);
    }
}
