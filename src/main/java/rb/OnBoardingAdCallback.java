package rb;

import com.norvozo.touchretouchremover.activities.OnBoardingActivity;

import listeners.NativeAdFailedListener;
import remove.unwanted.object.R;

public class OnBoardingAdCallback extends NativeAdFailedListener {
    public OnBoardingAdCallback(OnBoardingActivity activity) {
        super(activity, R.id.layoutAd);
    }
}
