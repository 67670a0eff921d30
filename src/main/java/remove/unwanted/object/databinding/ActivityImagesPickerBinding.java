/*
 * Inflates activity_images_picker and binds its seven views by id through
 * ActivityEditImageBinding's require. Any missing view throws a NullPointerException naming its
 * id. The root is inflated detached, so callers attach getRoot() themselves.
 */
package remove.unwanted.object.databinding;

import static remove.unwanted.object.databinding.ActivityEditImageBinding.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;

import remove.unwanted.object.R;

/** The views of activity_images_picker; each field's id is its name. */
public final class ActivityImagesPickerBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final ImageView loadingImg;
    public final RelativeLayout layoutAd;
    public final ShimmerFrameLayout layoutShimmer;
    public final TemplateView adTemplate;
    public final View backpressBtn;
    public final RelativeLayout rlImagepickerProgress;

    /**
     * The constructor is private and reached only through inflate. Lookups stop at the first
     * missing id, and a view of the wrong type throws ClassCastException at its assignment here.
     */
    private ActivityImagesPickerBinding(View root) {
        rootView = root;
        recyclerView = require(root, R.id.recyclerView);
        loadingImg = require(root, R.id.loadingImg);
        layoutAd = require(root, R.id.layoutAd);
        layoutShimmer = require(root, R.id.layoutShimmer);
        adTemplate = require(root, R.id.adTemplate);
        backpressBtn = require(root, R.id.backpressBtn);
        rlImagepickerProgress = require(root, R.id.rlImagepickerProgress);
    }

    public static ActivityImagesPickerBinding inflate(LayoutInflater inflater) {
        // Uses the same detached inflation as ActivityEditImageBinding.inflate: a null parent and
        // attachToRoot false.
        return new ActivityImagesPickerBinding(inflater.inflate(R.layout.activity_images_picker, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
