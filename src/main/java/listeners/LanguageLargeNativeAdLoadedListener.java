/*
 * Loaded-ad listener for the language screen's large slot. It hands NativeAdLoadedListener the
 * activity plus the adTemplateLarge and layoutShimmerLarge ids.
 */
package listeners;

import ads.NativeAdLoadedListener;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

import remove.unwanted.object.R;

/** Language's large native ad. */
public class LanguageLargeNativeAdLoadedListener extends NativeAdLoadedListener {
    public LanguageLargeNativeAdLoadedListener(LanguageActivity activity) {
        super(activity, R.id.adTemplateLarge, R.id.layoutShimmerLarge);
    }
}
