/*
 * Carries the language screen's views as final fields, set once in the constructor. No inflation
 * or lookup happens here, so the caller supplies every view. getRoot returns the RelativeLayout
 * given as rootView.
 */
package remove.unwanted.object.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.card.MaterialCardView;

/** The views of activity_language that LanguageActivity keeps. */
public final class LanguageBinding {
    public final RelativeLayout rootView;
    public final TemplateView adTemplate;
    /**
     * LanguageLargeNativeAdLoadedListener passes the ids adTemplateLarge and layoutShimmerLarge to
     * its superclass, which matches this field and layoutShimmerLarge.
     */
    public final TemplateView adTemplateLarge;
    public final MaterialCardView cardNext;
    public final View img;
    public final View imgLarge;
    /**
     * LanguageSmallAdCallback hides the view with id layoutAd, and LanguageLargeAdCallback the one
     * with id layoutAdLarge, when their ad fails to load.
     */
    public final RelativeLayout layoutAd;
    public final RelativeLayout layoutAdLarge;
    public final ShimmerFrameLayout layoutShimmer;
    public final ShimmerFrameLayout layoutShimmerLarge;
    public final ImageView loadingImg;
    /**
     * NextClickListener looks this list up by R.id.recyclerView and casts its adapter to
     * LanguageAdapter to read the selected language code.
     */
    public final RecyclerView recyclerView;
    public final RelativeLayout rlLanguageProgress;
    public final TextView txtNext;
    public final View vLarge;

    /**
     * Arguments are stored as passed, with no null checks, so a null field only fails when it is
     * first used.
     */
    public LanguageBinding(RelativeLayout rootView, TemplateView adTemplate, TemplateView adTemplateLarge,
            MaterialCardView cardNext, View img, View imgLarge, RelativeLayout layoutAd,
            RelativeLayout layoutAdLarge, ShimmerFrameLayout layoutShimmer,
            ShimmerFrameLayout layoutShimmerLarge, ImageView loadingImg, RecyclerView recyclerView,
            RelativeLayout rlLanguageProgress, TextView txtNext, View vLarge) {
        this.rootView = rootView;
        this.adTemplate = adTemplate;
        this.adTemplateLarge = adTemplateLarge;
        this.cardNext = cardNext;
        this.img = img;
        this.imgLarge = imgLarge;
        this.layoutAd = layoutAd;
        this.layoutAdLarge = layoutAdLarge;
        this.layoutShimmer = layoutShimmer;
        this.layoutShimmerLarge = layoutShimmerLarge;
        this.loadingImg = loadingImg;
        this.recyclerView = recyclerView;
        this.rlLanguageProgress = rlLanguageProgress;
        this.txtNext = txtNext;
        this.vLarge = vLarge;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
