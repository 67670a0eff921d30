package rb;

import ads.NativeAdLoadedListener;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

/** Language's small native ad; the int is the first commit's action selector (one action). */
public class LanguageNativeAdLoadedListener extends NativeAdLoadedListener {
    public LanguageNativeAdLoadedListener(int action, LanguageActivity activity) {
        super(activity);
    }
}
