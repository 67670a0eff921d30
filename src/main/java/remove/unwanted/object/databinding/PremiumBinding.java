/*
 * Holds the premium screen's views as final fields, set once by the constructor; nothing is
 * inflated or looked up here. There is no getRoot, so the layout root is read directly from the
 * root field.
 */
package remove.unwanted.object.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/** The views of activity_premium that PremiumActivity keeps. */
public final class PremiumBinding {
    public final RelativeLayout root;
    public final AppCompatButton btnSub;
    public final ImageView crossBtn;
    public final ImageView crossTwo;
    public final ImageView loadingImg;
    public final RelativeLayout rlProgress;
    public final TextView txtWeekly;
    public final TextView txtWeeklyOffer;

    /**
     * Every argument is stored as given, in field order, with no null checks.
     */
    public PremiumBinding(RelativeLayout root, AppCompatButton btnSub, ImageView crossBtn, ImageView crossTwo,
            ImageView loadingImg, RelativeLayout rlProgress, TextView txtWeekly, TextView txtWeeklyOffer) {
        this.root = root;
        this.btnSub = btnSub;
        this.crossBtn = crossBtn;
        this.crossTwo = crossTwo;
        this.loadingImg = loadingImg;
        this.rlProgress = rlProgress;
        this.txtWeekly = txtWeekly;
        this.txtWeeklyOffer = txtWeeklyOffer;
    }
}
