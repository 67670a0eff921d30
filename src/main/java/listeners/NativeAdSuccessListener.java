package listeners;

import com.norvozo.touchretouchremover.activities.MainActivity;

import remove.unwanted.object.R;

/** Main's small native ad: hides its area on failure. */
public class NativeAdSuccessListener extends NativeAdFailedListener {
    public NativeAdSuccessListener(MainActivity activity) {
        super(activity, R.id.layoutAd);
    }
}
