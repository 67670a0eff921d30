/*
 * Holds the splash screen's views in final fields set once by the constructor, with getRoot
 * returning rootView.
 */
package remove.unwanted.object.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/** The views of activity_splash that SplashActivity keeps. */
public final class SplashBinding {
    public final RelativeLayout rootView;
    public final ImageView icLogo;
    public final ImageView loadingImg;
    public final LinearProgressIndicator progressBar;
    public final RelativeLayout rlProgress;
    public final TextView tvLoading;

    /**
     * Each argument is stored as given, and none is checked for null.
     */
    public SplashBinding(RelativeLayout rootView, ImageView icLogo, ImageView loadingImg,
            LinearProgressIndicator progressBar, RelativeLayout rlProgress, TextView tvLoading) {
        this.rootView = rootView;
        this.icLogo = icLogo;
        this.loadingImg = loadingImg;
        this.progressBar = progressBar;
        this.rlProgress = rlProgress;
        this.tvLoading = tvLoading;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
