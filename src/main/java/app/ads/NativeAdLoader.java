/*
 * Loads one native ad into views the caller supplies, trying AdMob and Facebook in turn.
 * loadNativeAd picks the first network from the priority flag. A failure in one network calls the
 * other network's loader with the same ids and views. A shared failCount ends this back-and-forth
 * once it passes maxRetries, and the progress view is then hidden. AdMob ads render through a
 * TemplateView; Facebook ads are inflated from a layout id into a NativeAdLayout. Either success
 * hides the progress view.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.norvozo.touchretouchremover.activity.ApplicationController;

import java.util.ArrayList;
import java.util.List;

import remove.unwanted.object.R;


public class NativeAdLoader {

    /**
     * The Context kept by getInstance is used only by inflateFacebookAd, for the inflater and the
     * ad options view. The loaders use the context passed to them.
     */
    private static NativeAdLoader instance;
    private Context context;
    AdLoader admobLoader = null;
    private boolean adLoaded;
    /**
     * failCount covers both networks, and a disabled Facebook switch also counts as a failure.
     * With maxRetries 2, counts 1 and 2 hand over to the other network and count 3 hides the
     * progress view. The object is shared and only a load resets the count, so failures from an
     * earlier loadNativeAd call carry into the next one.
     */
    private int failCount = 0, maxRetries = 2;
    /**
     * Held so it can be destroyed when a newer AdMob ad replaces it.
     */
    private UnifiedNativeAd nativeAd = null;
    /**
     * Replaced on each Facebook request. onAdLoaded compares the incoming ad against it.
     */
    NativeAd facebookAd;


    public NativeAdLoader(Context context) {
        this.context = context;
        Log.e("Native_Ads", "Call Native_Ads class");
    }

    public static NativeAdLoader getInstance(Context context) {
        if (NativeAdLoader.instance == null) {
            NativeAdLoader.instance = new NativeAdLoader(context);
        }
        return NativeAdLoader.instance;
    }

    /*=========================================================================================================================
     * FB Native
     *=========================================================================================================================*/
    private void inflateFacebookAd(NativeAd ad, NativeAdLayout nativecontainer, int layoutId) {
        try {
            // Clears any earlier view registration of this ad before it is bound to the new
            // layout.
            ad.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(context);
            Log.e("Native_Ads", "FB native Loaded " + "inflateFBNativeADMedium ");

            // The view is inflated with the container as parent but not attached, then added
            // explicitly. The layout's root must be a LinearLayout, or the cast throws and the
            // catch logs it.
            LinearLayout adView = (LinearLayout) inflater.inflate(layoutId, nativecontainer, false);
            nativecontainer.addView(adView);

            // Add the Ad choices icon
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(context, ad, nativecontainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            // Without a call to action the button becomes INVISIBLE rather than GONE, so it keeps
            // its space in the layout.
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the Title and CTA button to listen for clicks.
            ad.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }


    /*=========================================================================================================================
     * Admob Native
     *=========================================================================================================================*/
    private void loadAdmobNative(final Context context, final String AMAdsIdAdmob, final String AMAdsIdFaceBook, final TemplateView templateView, final NativeAdLayout nativecontainer, final View pbNativeAds, final int layoutId) {
        // Each attempt builds a new AdLoader. On success the progress view is hidden and the
        // template shown; on failure the count decides between trying Facebook and hiding the
        // progress view. With the AdMob switch off, no AdMob request is made, and the count is
        // checked without being incremented.
        try {
            if (ApplicationController.isAdmobSwitchEnabled) {
                Log.e("Native_Ads", "Call Native_Ads isAdmobSwitchEnabled true ");
                AdLoader.Builder builder = new AdLoader.Builder(context, AMAdsIdAdmob);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        adLoaded = true;
                        failCount = 0;
                        // The previous ad is destroyed before the reference is replaced, so
                        // only the newest ad is held.
                        if (NativeAdLoader.this.nativeAd != null) {
                            NativeAdLoader.this.nativeAd.destroy();
                        }
                        // Assigning to the field rather than the callback parameter keeps the ad
                        // referenced so it can be destroyed when the next ad replaces it.
                        NativeAdLoader.this.nativeAd = nativeAd;
                        pbNativeAds.setVisibility(View.GONE);
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(NativeAdLoader.this.nativeAd);
                        Log.e("Native_Ads", " Admob native Loaded ");
                    }
                });
                builder.withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.e("Native_Ads", " Admob native adError " + loadAdError.getMessage());
                        failCount++;

                        // Example: a first failure makes failCount 1, and 1 <= 2, so Facebook is
                        // tried with the same ids and views.
                        if (failCount <= maxRetries) {
                            loadFacebookNative(context, AMAdsIdAdmob, AMAdsIdFaceBook, templateView, nativecontainer, pbNativeAds, layoutId);

                        } else {
                            pbNativeAds.setVisibility(View.GONE);
                        }
                    }
                });
                builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                // This replaces any loader left from an earlier attempt.
                this.admobLoader = builder.build();
                this.admobLoader.loadAd(new AdRequest.Builder().build());

            } else {
                if (failCount <= maxRetries) {
                    loadFacebookNative(context, AMAdsIdAdmob, AMAdsIdFaceBook, templateView, nativecontainer, pbNativeAds, layoutId);

                } else {
                    pbNativeAds.setVisibility(View.GONE);
                }
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }

    /*=========================================================================================================================
     * FB Native
     *=========================================================================================================================*/
    private void loadFacebookNative(final Context context, final String AMAdsIdAdmob, final String AMAdsIdFaceBook, final TemplateView templateView, final NativeAdLayout nativecontainer, final View pbNativeAds, final int layoutId) {
        // Each attempt builds a new NativeAd and stores it in facebookAd before loading, so only
        // the newest request can render. With the Facebook switch off, the skip is counted as a
        // failure before AdMob is tried.
        try {
            if (ApplicationController.isFacebookAdSwitchEnabled) {
                facebookAd = new NativeAd(context, AMAdsIdFaceBook);
                facebookAd.setAdListener(new NativeAdListener() {

                    public void onAdClicked(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                        Log.e("Native_Ads", " FB native Error  " + adError.getErrorMessage());
                        failCount++;
                        if (failCount <= maxRetries) {
                            loadAdmobNative(context, AMAdsIdAdmob, AMAdsIdFaceBook, templateView, nativecontainer, pbNativeAds, layoutId);

                        } else {
                            pbNativeAds.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onAdLoaded(final Ad ad) {
                        Log.e("Native_Ads", "FB native Loaded ");
                        // A callback from an ad that is no longer facebookAd returns early, so an
                        // older request cannot render over a newer one.
                        if (facebookAd == null || facebookAd != ad) {
                            return;
                        }
                        // Reset before rendering, so later failures start from zero.
                        failCount = 0;
                        try {
                            pbNativeAds.setVisibility(View.GONE);
                            nativecontainer.setVisibility(View.VISIBLE);
                            inflateFacebookAd(facebookAd, nativecontainer, layoutId);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onMediaDownloaded(final Ad ad) {
                        Log.e("Native_Ads", " FB native onMediaDownloaded  ");
                    }
                });
                facebookAd.loadAd();
            } else {
                failCount++;
                if (failCount <= maxRetries) {
                    loadAdmobNative(context, AMAdsIdAdmob, AMAdsIdFaceBook, templateView, nativecontainer, pbNativeAds, layoutId);

                } else {
                    pbNativeAds.setVisibility(View.GONE);
                }
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }


    /*=========================================================================================================================
     * Native: Admob first when Admob priority is enabled, else FaceBook first.
     *=========================================================================================================================*/

    public void loadNativeAd(final Context context, final String AM_AdsId_AD, final String AM_AdsId_FB, final TemplateView templateView, final NativeAdLayout nativeAdLayout, View pbNativeAds, int layoutId) {
        try {
            // Purchasers and offline devices get no request and only see the progress view hidden.
            // isNetworkAvailable returns true when its check throws, so a request can still be
            // sent then.
            if (!ApplicationController.isPurchaseApp && AdHelper.isNetworkAvailable(context)) {
                if (ApplicationController.isAdmobPriorityEnabled) {
                    Log.e("Native_Ads", "Call Native_Ads admob class    " + AM_AdsId_AD);
                    loadAdmobNative(context, AM_AdsId_AD, AM_AdsId_FB, templateView, nativeAdLayout, pbNativeAds, layoutId);

                } else {
                    Log.e("Native_Ads", "Call Native_Ads fb class       " + AM_AdsId_FB);
                    loadFacebookNative(context, AM_AdsId_AD, AM_AdsId_FB, templateView, nativeAdLayout, pbNativeAds, layoutId);

                }
            } else {
                pbNativeAds.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }


}
