/*
 * Shows one image chosen on another screen, with a native ad below it when ads are allowed. The
 * image arrives through the companion field previewUri, which
 * RecentlySavedImagesActivity.onImagePicked sets before this screen opens. onCreate looks up every
 * required view by ID, fails at once if one is missing, and wraps the views in a PreviewBinding.
 * Both the system back action and the on-screen back button go through the shared AdManager, with
 * an AdCallback deciding what follows. The native ad is requested only when the config enables it,
 * the user is not premium and a network check passes; in every other case the ad container is
 * hidden.
 */
package com.norvozo.touchretouchremover.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.AppStarter
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions

import base.BaseActivity

import listeners.NativeAdFailedListener
import listeners.RepostClickListener
import listeners.ShareClickListener

import callbacks.AdCallback

import remove.unwanted.`object`.databinding.PreviewBinding

import ads.NativeAdLoadedListener

import helpers.AdManager
import helpers.Analytics

import androidx.viewbinding.ViewBindings as ViewFinder

import remove.unwanted.`object`.R

class PreviewActivity : BaseActivity() {
    /**
     * Null until onCreate assigns it, so the later binding!! uses depend on onCreate having run
     * first.
     */
    private var binding: PreviewBinding? = null
    private var isResumed = false

    companion object {
        /**
         * Static hand-off slot that outlives any one activity instance, so it keeps the last URI
         * until RecentlySavedImagesActivity overwrites it; when it is null, previewImg keeps
         * whatever the layout gives it.
         */
        var previewUri: Uri? = null
    }

    /**
     * super.onBackPressed is not called, so the system back action alone does not close the
     * screen; what happens next is left to the AdCallback given to showAd.
     */
    override fun onBackPressed() {
        // Creates the shared AdManager the first time it is needed, so the showAd call below
        // always has an instance to use.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager()
        }

        // rlPreviewProgress is handed over as the progress view; it is null if the binding has not
        // been built yet.
        AdManager.instance?.showAd(this, "preview", binding?.rlPreviewProgress, AdCallback(2,this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is a static setting shared by every TemplateView, so it is set before this screen
        // loads its ad; the fixed colour string is used when adsConfig or previewNative is null.
        TemplateView.themeColor = AppStarter.adsConfig?.previewNative?.color ?: "#8d6dff"


        Analytics.logScreen(this , "Preview_Activity")

        // Inflated with no parent; the root must be a RelativeLayout, because it is cast to one
        // further down.
        val rootView = layoutInflater.inflate(R.layout.activity_preview, null, false)
        // Error raised when a required view is missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the resource, so a layout without a
        // required view fails here instead of at first use.
        val adTemplate = ViewFinder.findChildViewById(rootView, R.id.adTemplate) as TemplateView?
            ?: throw missingView(R.id.adTemplate)
        val backpressBtn = ViewFinder.findChildViewById(rootView, R.id.backpress_btn) as ImageView?
            ?: throw missingView(R.id.backpress_btn)
        // Looked up only to check that it is present; the result is discarded and is not part of
        // the binding.
        ViewFinder.findChildViewById(rootView, R.id.constraintLayout4) as ConstraintLayout?
            ?: throw missingView(R.id.constraintLayout4)
        val deleteBtn = ViewFinder.findChildViewById(rootView, R.id.delete_btn) as ConstraintLayout?
            ?: throw missingView(R.id.delete_btn)
        ViewFinder.findChildViewById(rootView, R.id.imageView6) as ImageView?
            ?: throw missingView(R.id.imageView6)
        ViewFinder.findChildViewById(rootView, R.id.imageView7) as ImageView?
            ?: throw missingView(R.id.imageView7)
        ViewFinder.findChildViewById(rootView, R.id.imageView9) as ImageView?
            ?: throw missingView(R.id.imageView9)
        val img = ViewFinder.findChildViewById(rootView, R.id.img) as View?
            ?: throw missingView(R.id.img)
        val layoutAd = ViewFinder.findChildViewById(rootView, R.id.layoutAd) as RelativeLayout?
            ?: throw missingView(R.id.layoutAd)
        val layoutShimmer = ViewFinder.findChildViewById(rootView, R.id.layoutShimmer) as ShimmerFrameLayout?
            ?: throw missingView(R.id.layoutShimmer)
        val loadingImg = ViewFinder.findChildViewById(rootView, R.id.loadingImg) as ImageView?
            ?: throw missingView(R.id.loadingImg)
        val previewImg = ViewFinder.findChildViewById(rootView, R.id.previewImg) as ImageView?
            ?: throw missingView(R.id.previewImg)
        ViewFinder.findChildViewById(rootView, R.id.repost_btn) as ConstraintLayout?
            ?: throw missingView(R.id.repost_btn)
        val rlPreviewProgress = ViewFinder.findChildViewById(rootView, R.id.rlPreviewProgress) as RelativeLayout?
            ?: throw missingView(R.id.rlPreviewProgress)
        val shareBtn = ViewFinder.findChildViewById(rootView, R.id.share_btn) as ConstraintLayout?
            ?: throw missingView(R.id.share_btn)

        // Throws ClassCastException if the layout's root is any other view type.
        val rootLayout = rootView as RelativeLayout
        binding = PreviewBinding(
            rootLayout, adTemplate, backpressBtn, deleteBtn, img, layoutAd,
            layoutShimmer, loadingImg, previewImg, rlPreviewProgress, shareBtn
        )
        setContentView(rootLayout)

        Glide.with(this).load(R.drawable.loading).into(binding!!.loadingImg)

        // The image is only set when a URI is present; the URI is not checked in any way before it
        // is set.
        previewUri?.let {
            binding?.previewImg?.setImageURI(it)
        }


        // Routes the on-screen back button through the same ad flow as the system back action.
        binding?.backpressBtn?.setOnClickListener{ onBackPressed() }
        binding?.shareBtn?.setOnClickListener(ShareClickListener(this, 1))
        binding?.deleteBtn?.setOnClickListener(RepostClickListener(this, 2))

        // A null config or a null previewNative counts as disabled, because null == true is false.
        if (AppStarter.adsConfig?.previewNative?.enabled == true && !AppStarter.isPremium) {
            var isInternetConnected: Boolean
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 on, the device counts as online only when the active network has a Wi-Fi
            // or cellular transport; a network with only another transport, such as Ethernet,
            // counts as offline.
            isInternetConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    capabilities != null
                            && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                } else {
                    false
                }
            } else {
                // Before API 23, this falls back to the older NetworkInfo connected flag.
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }
            if (isInternetConnected){
                // The !! cannot fail here, because reaching this branch required a non-null
                // adsConfig above.
                var adUnitID : String = AppStarter.adsConfig!!.previewNative.adUnitId

                val builder = AdLoader.Builder(
                    this, adUnitID
                )

                val adLoadedListener = NativeAdLoadedListener(this)

                builder.forNativeAd(adLoadedListener)
                val adFailedListener = NativeAdFailedListener(this)
                builder.withAdListener(adFailedListener)

                builder.withNativeAdOptions(NativeAdOptions.Builder().build())

                val nativeAdLoader = builder.build()
                // The load is asynchronous, so onCreate returns before any result arrives; unlike
                // the recent-images screen, layoutAd is not made VISIBLE first.
                nativeAdLoader.loadAd(AdRequest.Builder().build())
            }else{
                binding!!.layoutAd.visibility = View.GONE
            }

        }else{
            // Hides the ad area when ads are turned off or the user is premium.
            binding!!.layoutAd.visibility = View.GONE
        }

    }



    override fun onResume() {
        super.onResume()
        isResumed = false

    }
}
