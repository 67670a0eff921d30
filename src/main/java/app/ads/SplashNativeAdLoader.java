/*
 * Preloads one AdMob native ad for the splash screen and later binds it into a
 * UnifiedNativeAdView. loadSplashAd starts the request, and the result lands in a static field and
 * a loaded flag. showNativeAd reads both: it either fills the view and reveals its frame after a
 * delay, or shows the placeholder when nothing is loaded. AdMob answers asynchronously, so
 * loadSplashAd's return value shows the state before this request completes, and only
 * showNativeAd's result tells whether an ad was bound.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norvozo.touchretouchremover.activity.ApplicationController;

import remove.unwanted.object.R;

public class SplashNativeAdLoader {

    private static SplashNativeAdLoader instance;
    /**
     * Static, so the ad outlives any loader object. Each new load destroys the ad it replaces.
     */
    public static UnifiedNativeAd nativeAd;
    /**
     * Set true on a load and false on a failure. showNativeAd also requires a non-null admobLoader
     * before it binds anything.
     */
    private boolean loaded;
    AdLoader admobLoader = null;
    /**
     * With maxRetries 1, one failure retries once and a second consecutive failure stops. A load
     * resets the count.
     */
    private int failCount = 0, maxRetries = 1;


    public SplashNativeAdLoader(Context context) {
        Log.e("Splash_Native_Ads", "Call Native_Ads class");
    }

    public static SplashNativeAdLoader getInstance(Context context) {
        if (SplashNativeAdLoader.instance == null) {
            SplashNativeAdLoader.instance = new SplashNativeAdLoader(context);
        }
        return SplashNativeAdLoader.instance;
    }


    /*=========================================================================================================================
     * Admob Native
     *=========================================================================================================================*/
    private boolean loadAdmobSplash(final Context context, final String splashNativeAdmob) {
        // Each attempt builds a new AdLoader and replaces admobLoader. The returned flag is read
        // as soon as the request is sent, so it reflects earlier loads, not this one.
        try {
            Log.e("Splash_Native_Ads", "Call Native_Ads isAdmobSwitchEnabled true ");
            AdLoader.Builder builder = new AdLoader.Builder(context, splashNativeAdmob);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    failCount = 0;
                    loaded = true;
                    // The previous ad's destroy() is called before the field is replaced.
                    if (SplashNativeAdLoader.nativeAd != null) {
                        SplashNativeAdLoader.nativeAd.destroy();
                    }
                    SplashNativeAdLoader.nativeAd = nativeAd;
                    Log.e("Splash_Native_Ads", " Admob native Loaded ");

                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("Splash_Native_Ads", " Admob native adError " + loadAdError.getMessage());
                    failCount++;
                    // Clearing the flag makes showNativeAd fall back to the placeholder, even if
                    // an earlier ad is still held in nativeAd.
                    loaded = false;
                    if (failCount <= maxRetries) {
                        loadAdmobSplash(context, splashNativeAdmob);
                    }

                }
            });
            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
            this.admobLoader = builder.build();
            this.admobLoader.loadAd(new AdRequest.Builder().build());

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
        return loaded;
    }


    public boolean showNativeAd(Context context, UnifiedNativeAdView adView, final FrameLayout frame, ImageView placeholder) {
        try {
            // Only a loaded ad is bound. The method returns true at once, while the frame appears
            // and the placeholder hides together 1500 ms later.
            if (admobLoader != null && loaded) {
                populateAdView(context, nativeAd, adView);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        frame.setVisibility(View.VISIBLE);
                        placeholder.setVisibility(View.GONE);
                    }
                }, 1500);
                Log.e("Splash_Native_Ads", "AdMobAd Native Show");
                return true;
            } else {
                Log.e("Splash_Native_Ads", "No One Native Show");
                placeholder.setVisibility(View.VISIBLE);
                return false;
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
            return false;
        }
    }

    /*=========================================================================================================================
     * populateAdView Admob Native
     *=========================================================================================================================*/
    private void populateAdView(Context context, UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // Any ImageView the MediaView adds is center-cropped with adjusted bounds, so the
            // media fills its area.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                public void onChildViewAdded(View parent, View child) {
                    try {
                        if (child instanceof ImageView) {
                            ((ImageView) child).setAdjustViewBounds(true);
                            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    } catch (OutOfMemoryError | RuntimeException e) {
                        e.printStackTrace();
                        Log.e("ExceptionO", "Error is " + e.getMessage());
                    }
                }

                public void onChildViewRemoved(View parent, View child) {
                }
            });

            // Every asset view is registered with the ad view before any content is filled in.
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));

            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

            // A missing body or call to action is made INVISIBLE and keeps its space, while a
            // missing icon below is GONE and frees its space.
            if (ad.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(ad.getBody());
            }

            if (ad.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            }

            if (ad.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                // Glide loads the icon drawable with a circular crop into the registered icon
                // view.
                com.bumptech.glide.Glide.with(context).load(ad.getIcon().getDrawable()).apply(RequestOptions.circleCropTransform()).into((ImageView) adView.getIconView());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes last, after every asset view is registered and filled.
            adView.setNativeAd(ad);

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }


    public boolean loadSplashAd(final Context context, final String admobSplashNativeId) {
        // Purchasers get no request and a false result.
        if (!ApplicationController.isPurchaseApp) {
            Log.e("isPurchaseApp", "isPurchaseApp call  " + ApplicationController.isPurchaseApp);
            return loadAdmobSplash(context, admobSplashNativeId);

        }
        Log.e("isPurchaseApp", "isPurchaseApp call  " + ApplicationController.isPurchaseApp);
        return false;
    }


}
