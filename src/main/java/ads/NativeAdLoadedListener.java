/*
 * When a native ad arrives, hides the screen's shimmer placeholder and shows the ad in its
 * TemplateView. Subclasses choose other view ids through the protected constructor.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.norvozo.touchretouchremover.activities.MainActivity;

import remove.unwanted.object.R;

/** Shows a loaded native ad in the screen's template in place of its shimmer. */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    final Activity activity;
    final int templateId;
    final int shimmerId;

    public NativeAdLoadedListener(Activity activity) {
        // Uses the adTemplate and layoutShimmer ids, so the activity's layout must contain both
        // views.
        this(activity, R.id.adTemplate, R.id.layoutShimmer);
    }

    protected NativeAdLoadedListener(Activity activity, int templateId, int shimmerId) {
        this.activity = activity;
        this.templateId = templateId;
        this.shimmerId = shimmerId;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.findViewById(shimmerId).setVisibility(View.GONE);
        TemplateView template = activity.findViewById(templateId);
        template.setVisibility(View.VISIBLE);
        template.setNativeAd(nativeAd);
        // Only Main records that its ad has loaded, through the flag on its companion.
        if (activity instanceof MainActivity) MainActivity.Companion.setAdLoaded(true);
    }
}
