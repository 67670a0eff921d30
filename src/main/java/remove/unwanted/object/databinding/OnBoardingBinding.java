/*
 * Holds the onboarding screen's views, all passed into the constructor and kept as final fields.
 * Nothing is inflated or looked up here. getRoot returns the RelativeLayout given as rootView.
 */
package remove.unwanted.object.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/** The views of activity_on_boarding that OnBoardingActivity keeps. */
public final class OnBoardingBinding {
    public final RelativeLayout rootView;
    public final TemplateView adTemplate;
    public final WormDotsIndicator dotsIndicator;
    public final View img;
    /**
     * OnBoardingAdCallback hides the view with id layoutAd when the onboarding ad fails to load.
     */
    public final RelativeLayout layoutAd;
    public final ShimmerFrameLayout layoutShimmer;
    public final ImageView loadingImg;
    public final View nextBtn;
    public final RelativeLayout rlOBProgress;
    public final View skipBtn;
    /**
     * NextPageClickListener advances this pager one page at a time. On the last page it ends
     * onboarding through NavClickListener action 2.
     */
    public final ViewPager viewPager;

    /**
     * There are no null checks; each argument is stored exactly as passed.
     */
    public OnBoardingBinding(RelativeLayout rootView, TemplateView adTemplate, WormDotsIndicator dotsIndicator,
            View img, RelativeLayout layoutAd, ShimmerFrameLayout layoutShimmer, ImageView loadingImg,
            View nextBtn, RelativeLayout rlOBProgress, View skipBtn, ViewPager viewPager) {
        this.rootView = rootView;
        this.adTemplate = adTemplate;
        this.dotsIndicator = dotsIndicator;
        this.img = img;
        this.layoutAd = layoutAd;
        this.layoutShimmer = layoutShimmer;
        this.loadingImg = loadingImg;
        this.nextBtn = nextBtn;
        this.rlOBProgress = rlOBProgress;
        this.skipBtn = skipBtn;
        this.viewPager = viewPager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
