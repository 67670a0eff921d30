/*
 * Holds the main screen's views, handed in through the constructor, so that MainActivity and its
 * listeners can reach them without repeated lookups. Nothing here inflates or looks up views, so
 * whoever builds it must pass every view. The fields are final, so the set never changes after
 * construction. getRoot returns the DrawerLayout given as rootView.
 */
package remove.unwanted.object.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.navigation.NavigationView;

/** The views of activity_main that MainActivity keeps. */
public final class ActivityBinding {
    public final DrawerLayout rootView;
    public final TemplateView adTemplate;
    public final TemplateView adTemplateLarge;
    public final CardView backgroundremoverBtn;
    /**
     * MenuClickListener opens the drawer through this field, not through rootView.
     */
    public final DrawerLayout drawerLayout;
    public final ImageView houseAd;
    public final View img;
    /**
     * NativeAdFailedListener finds imgGirl by id and makes it visible again when an ad fails to
     * load.
     */
    public final ImageView imgGirl;
    public final View imgLarge;
    public final RelativeLayout layoutAd;
    /**
     * For MainActivity, NativeAdFailedListener's one-argument constructor hides the view with id
     * layoutAdLarge. NativeAdSuccessListener hides the one with id layoutAd.
     */
    public final RelativeLayout layoutAdLarge;
    public final ShimmerFrameLayout layoutShimmer;
    public final ShimmerFrameLayout layoutShimmerLarge;
    public final ImageView loadingImg;
    public final RelativeLayout mainLayout;
    public final ImageView navIcon;
    public final NavigationView navView;
    public final ImageView premiumBtn;
    public final RelativeLayout rlProgress;
    public final CardView savedImages;
    public final View vLarge;

    /**
     * Arguments are stored as given, in field order, with no null check, so a null view only
     * surfaces when it is first used.
     */
    public ActivityBinding(DrawerLayout rootView, TemplateView adTemplate, TemplateView adTemplateLarge,
            CardView backgroundremoverBtn, DrawerLayout drawerLayout, ImageView houseAd, View img,
            ImageView imgGirl, View imgLarge, RelativeLayout layoutAd, RelativeLayout layoutAdLarge,
            ShimmerFrameLayout layoutShimmer, ShimmerFrameLayout layoutShimmerLarge, ImageView loadingImg,
            RelativeLayout mainLayout, ImageView navIcon, NavigationView navView, ImageView premiumBtn,
            RelativeLayout rlProgress, CardView savedImages, View vLarge) {
        this.rootView = rootView;
        this.adTemplate = adTemplate;
        this.adTemplateLarge = adTemplateLarge;
        this.backgroundremoverBtn = backgroundremoverBtn;
        this.drawerLayout = drawerLayout;
        this.houseAd = houseAd;
        this.img = img;
        this.imgGirl = imgGirl;
        this.imgLarge = imgLarge;
        this.layoutAd = layoutAd;
        this.layoutAdLarge = layoutAdLarge;
        this.layoutShimmer = layoutShimmer;
        this.layoutShimmerLarge = layoutShimmerLarge;
        this.loadingImg = loadingImg;
        this.mainLayout = mainLayout;
        this.navIcon = navIcon;
        this.navView = navView;
        this.premiumBtn = premiumBtn;
        this.rlProgress = rlProgress;
        this.savedImages = savedImages;
        this.vLarge = vLarge;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }
}
