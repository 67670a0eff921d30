/*
 * Failure listener for the onboarding screen's ad; on a load failure it hides layoutAd.
 */
package listeners;

import com.norvozo.touchretouchremover.activities.OnBoardingActivity;

import remove.unwanted.object.R;

public class OnBoardingAdCallback extends NativeAdFailedListener {
    public OnBoardingAdCallback(OnBoardingActivity activity) {
        super(activity, R.id.layoutAd);
    }
}
