package listeners;

import ads.NativeAdLoadedListener;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

/** Language's small native ad; the int selects the action (it has one). */
public class LanguageNativeAdLoadedListener extends NativeAdLoadedListener {
    public LanguageNativeAdLoadedListener(int action, LanguageActivity activity) {
        super(activity);
    }
}
