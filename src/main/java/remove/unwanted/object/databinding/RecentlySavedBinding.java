/*
 * Holds the views of the recently saved images screen in final fields that only the constructor
 * sets, so a binding keeps the same views for its whole life. Callers read each view straight from
 * its field, and getRoot returns rootView.
 */
package remove.unwanted.object.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;

/** The views of activity_recently_saved_images that RecentlySavedImagesActivity keeps. */
public final class RecentlySavedBinding {
    /**
     * The outermost layout, and the value getRoot returns.
     */
    public final RelativeLayout rootView;
    public final TemplateView adTemplate;
    public final ImageView backpressBtn;
    /**
     * Kept only as a plain View, so ImageView methods need a cast.
     */
    public final View img;
    public final RelativeLayout layoutAd;
    public final ShimmerFrameLayout layoutShimmer;
    public final ImageView loadingImg;
    public final TextView noFileTxt;
    public final ImageView noFilesImg;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlSavedImageProgress;

    /**
     * Stores each argument in the field of the same name, in the listed order, with no null
     * checks, so a missing view only shows up when a caller uses that field.
     */
    public RecentlySavedBinding(RelativeLayout rootView, TemplateView adTemplate, ImageView backpressBtn, View img,
            RelativeLayout layoutAd, ShimmerFrameLayout layoutShimmer, ImageView loadingImg, TextView noFileTxt,
            ImageView noFilesImg, RecyclerView recyclerView, RelativeLayout rlSavedImageProgress) {
        this.rootView = rootView;
        this.adTemplate = adTemplate;
        this.backpressBtn = backpressBtn;
        this.img = img;
        this.layoutAd = layoutAd;
        this.layoutShimmer = layoutShimmer;
        this.loadingImg = loadingImg;
        this.noFileTxt = noFileTxt;
        this.noFilesImg = noFilesImg;
        this.recyclerView = recyclerView;
        this.rlSavedImageProgress = rlSavedImageProgress;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
