/*
 * Loaded-ad listener for onboarding. It uses NativeAdLoadedListener's one-argument constructor, so
 * no view ids are supplied here.
 */
package listeners;

import ads.NativeAdLoadedListener;

import com.norvozo.touchretouchremover.activities.OnBoardingActivity;

/** OnBoarding's native ad. */
public class OnBoardingNativeAdLoadedListener extends NativeAdLoadedListener {
    public OnBoardingNativeAdLoadedListener(OnBoardingActivity activity) {
        super(activity);
    }
}
