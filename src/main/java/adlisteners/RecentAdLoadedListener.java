/*
 * Uses NativeAdLoadedListener's default template and shimmer ids for the recently saved images
 * screen.
 */
package adlisteners;

import ads.NativeAdLoadedListener;

import com.norvozo.touchretouchremover.activities.RecentlySavedImagesActivity;

/** RecentlySavedImages' native ad. */
public class RecentAdLoadedListener extends NativeAdLoadedListener {
    public RecentAdLoadedListener(RecentlySavedImagesActivity activity) {
        super(activity);
    }
}
