/*
 * Holds the preview screen's views as final fields set by the constructor, with no inflation or
 * lookups of its own. getRoot returns the RelativeLayout passed as rootView.
 */
package remove.unwanted.object.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;

/** The views of activity_preview that PreviewActivity keeps. */
public final class PreviewBinding {
    public final RelativeLayout rootView;
    public final TemplateView adTemplate;
    public final ImageView backpressBtn;
    /**
     * deleteBtn and shareBtn are ConstraintLayout containers, so a click listener set on one
     * covers its whole area, unless a child view is itself clickable.
     */
    public final ConstraintLayout deleteBtn;
    public final View img;
    /**
     * For any activity other than MainActivity, NativeAdFailedListener's one-argument constructor
     * hides the view with id layoutAd when the ad fails.
     */
    public final RelativeLayout layoutAd;
    public final ShimmerFrameLayout layoutShimmer;
    public final ImageView loadingImg;
    public final ImageView previewImg;
    public final RelativeLayout rlPreviewProgress;
    public final ConstraintLayout shareBtn;

    /**
     * Each argument is stored as passed, without null checks.
     */
    public PreviewBinding(RelativeLayout rootView, TemplateView adTemplate, ImageView backpressBtn,
            ConstraintLayout deleteBtn, View img, RelativeLayout layoutAd, ShimmerFrameLayout layoutShimmer,
            ImageView loadingImg, ImageView previewImg, RelativeLayout rlPreviewProgress,
            ConstraintLayout shareBtn) {
        this.rootView = rootView;
        this.adTemplate = adTemplate;
        this.backpressBtn = backpressBtn;
        this.deleteBtn = deleteBtn;
        this.img = img;
        this.layoutAd = layoutAd;
        this.layoutShimmer = layoutShimmer;
        this.loadingImg = loadingImg;
        this.previewImg = previewImg;
        this.rlPreviewProgress = rlPreviewProgress;
        this.shareBtn = shareBtn;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
