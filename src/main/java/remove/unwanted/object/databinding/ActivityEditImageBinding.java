/*
 * Inflates activity_edit_image and binds each of its views by id, in the style of generated view
 * binding. inflate creates the root with no parent. The constructor then looks up every child
 * through require, and a single missing id aborts construction. require is static and
 * package-visible, so the other binding classes here reuse it.
 */
package remove.unwanted.object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.norvozo.touchretouchremover.customviews.EraserView;
import com.skydoves.colorpickerview.ColorPickerView;

import remove.unwanted.object.R;

/** The views of activity_edit_image; each field's id is its name. */
public final class ActivityEditImageBinding {
    private final View rootView;
    public final View autoBtn;
    public final ImageView autoImg;
    public final TextView autoTxt;
    public final View manualBtn;
    public final ImageView mannualImg;
    public final TextView mannualTxt;
    public final View cuoutBtn;
    public final ImageView cutoutImg;
    public final TextView cutoutTxt;
    public final View smoothBtn;
    public final ImageView smoothImg;
    public final TextView smoothTxt;
    public final View undoBtn;
    public final View redoBtn;
    public final View backpressBtn;
    public final View galleryBtn;
    public final View saveBtn;
    public final SeekBar seekBar;
    public final ColorPickerView colorPickerView;
    public final ImageView editableImg;
    public final EraserView eraserView;
    public final ImageView loadingImg;
    public final RelativeLayout layoutAd;
    public final ShimmerFrameLayout layoutShimmer;
    public final TemplateView adTemplate;

    /**
     * The constructor is private, so inflate is the only way to build a binding. Lookups run in
     * field order, and the first missing id throws, so no partly built binding is ever returned.
     */
    private ActivityEditImageBinding(View root) {
        rootView = root;
        autoBtn = require(root, R.id.autoBtn);
        autoImg = require(root, R.id.autoImg);
        autoTxt = require(root, R.id.autoTxt);
        manualBtn = require(root, R.id.manualBtn);
        mannualImg = require(root, R.id.mannualImg);
        mannualTxt = require(root, R.id.mannualTxt);
        cuoutBtn = require(root, R.id.cuoutBtn);
        cutoutImg = require(root, R.id.cutoutImg);
        cutoutTxt = require(root, R.id.cutoutTxt);
        smoothBtn = require(root, R.id.smoothBtn);
        smoothImg = require(root, R.id.smoothImg);
        smoothTxt = require(root, R.id.smoothTxt);
        undoBtn = require(root, R.id.undoBtn);
        redoBtn = require(root, R.id.redoBtn);
        backpressBtn = require(root, R.id.backpressBtn);
        galleryBtn = require(root, R.id.galleryBtn);
        saveBtn = require(root, R.id.saveBtn);
        seekBar = require(root, R.id.seekBar);
        colorPickerView = require(root, R.id.colorPickerView);
        editableImg = require(root, R.id.editableImg);
        eraserView = require(root, R.id.eraserView);
        loadingImg = require(root, R.id.loadingImg);
        layoutAd = require(root, R.id.layoutAd);
        layoutShimmer = require(root, R.id.layoutShimmer);
        adTemplate = require(root, R.id.adTemplate);
    }

    public static ActivityEditImageBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the caller must
        // attach getRoot() itself, for example with setContentView.
        return new ActivityEditImageBinding(inflater.inflate(R.layout.activity_edit_image, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /** The child of root with this id; fails like a generated view binding when it is missing. */
    static <T extends View> T require(View root, int id) {
        // Inside require, T is erased to View, so no cast happens here. A view of the wrong type
        // throws ClassCastException when the constructor assigns it to its typed field.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the id into its package:type/name form for the message. It
            // throws Resources.NotFoundException if the id is not a known resource.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
