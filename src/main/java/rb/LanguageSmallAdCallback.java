package rb;

import com.norvozo.touchretouchremover.activities.LanguageActivity;

import listeners.NativeAdFailedListener;
import remove.unwanted.object.R;

public class LanguageSmallAdCallback extends NativeAdFailedListener {
    public LanguageSmallAdCallback(LanguageActivity activity) {
        super(activity, R.id.layoutAd);
    }
}
