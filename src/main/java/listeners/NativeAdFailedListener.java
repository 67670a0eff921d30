package listeners;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norvozo.touchretouchremover.activities.MainActivity;

import remove.unwanted.object.R;

/** Hides the screen's ad area when its native ad fails; Main shows imgGirl again. */
public class NativeAdFailedListener extends AdListener {
    final Activity activity;
    final int layoutId;

    /** Main's large ad area, or Preview's ad area. */
    public NativeAdFailedListener(Activity activity) {
        this(activity, activity instanceof MainActivity ? R.id.layoutAdLarge : R.id.layoutAd);
    }

    protected NativeAdFailedListener(Activity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(layoutId).setVisibility(View.GONE);
        View imgGirl = activity.findViewById(R.id.imgGirl);
        if (imgGirl != null) imgGirl.setVisibility(View.VISIBLE);
    }
}
