/*
 * Points the shared native ad display at Main's large template and large shimmer instead of the
 * defaults.
 */
package ads;

import com.norvozo.touchretouchremover.activities.MainActivity;

import remove.unwanted.object.R;

/** Main's large native ad. */
public class LargeNativeAdLoadedListener extends NativeAdLoadedListener {
    public LargeNativeAdLoadedListener(MainActivity activity) {
        super(activity, R.id.adTemplateLarge, R.id.layoutShimmerLarge);
    }
}
