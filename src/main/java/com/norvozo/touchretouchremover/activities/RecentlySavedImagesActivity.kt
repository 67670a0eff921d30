/*
 * Lists the images saved under Pictures/Object Remover, newest first, and opens PreviewActivity
 * when one is tapped. listSavedImages queries MediaStore for rows whose file path lies under that
 * folder, and keeps only the files that still exist on disk. onCreate builds a
 * RecentlySavedBinding with the same checked view lookups as PreviewActivity and attaches an empty
 * ImagesAdapter. onResume fills the adapter on every resume, so a return from another screen shows
 * the current set of files. Tapping an image and pressing back both go through the shared
 * AdManager ad flow under the same "recently_save" key, each with its own follow-up listener.
 */
package com.norvozo.touchretouchremover.activities

import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.AppStarter
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions

import base.BaseActivity

import java.io.File

import listeners.RecentBackListener
import listeners.RecentAdFailedListener
import listeners.SplashPurchaseListener

import adlisteners.RecentAdLoadedListener

import helpers.AdManager
import helpers.Analytics

import adapters.ImagePickCallback
import adapters.ImagesAdapter

import remove.unwanted.`object`.databinding.RecentlySavedBinding

import androidx.viewbinding.ViewBindings as ViewFinder

import remove.unwanted.`object`.R

/**
 * Implements ImagePickCallback so that the adapter, which receives this activity in setImages, can
 * report taps back here.
 */
class RecentlySavedImagesActivity : BaseActivity() , ImagePickCallback{

    /**
     * Assigned in onCreate; onResume relies on the lifecycle running onCreate before it.
     */
    private lateinit var imagesAdapter: ImagesAdapter
    private var binding: RecentlySavedBinding? = null

    /**
     * The URI is stored before the ad is shown, so PreviewActivity.onCreate can read it later; a
     * null URI clears any earlier value.
     */
    override fun onImagePicked(imageUri: Uri?) {
        PreviewActivity.previewUri = imageUri

        if (AdManager.instance == null) {
            AdManager.instance = AdManager()
        }

        // This uses the same "recently_save" key as onBackPressed, but continues with
        // SplashPurchaseListener(this, 1) instead of RecentBackListener.
        AdManager.instance?.showAd(
            this@RecentlySavedImagesActivity,
            "recently_save",
            binding?.rlSavedImageProgress,
            SplashPurchaseListener(this@RecentlySavedImagesActivity,1)
        )
    }

    /**
     * super.onBackPressed is not called, so leaving the screen depends on RecentBackListener once
     * the ad flow has run.
     */
    override fun onBackPressed() {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager()
        }

        AdManager.instance?.showAd(
            this@RecentlySavedImagesActivity,
            "recently_save",
            binding?.rlSavedImageProgress,
            RecentBackListener(this@RecentlySavedImagesActivity)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Sets the static theme colour shared by all TemplateViews before this screen's ad loads;
        // the fixed colour string is used when recentNative or adsConfig is null.
        TemplateView.themeColor = AppStarter.adsConfig?.recentNative?.color ?: "#8d6dff"

        Analytics.logScreen(this , "Recent_Saved_Activity")

        val rootView = layoutInflater.inflate(R.layout.activity_recently_saved_images, null, false)
        // Error raised when a required view is missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val adTemplate = ViewFinder.findChildViewById(rootView, R.id.adTemplate) as TemplateView?
            ?: throw missingView(R.id.adTemplate)
        val backpressBtn = ViewFinder.findChildViewById(rootView, R.id.backpress_btn) as ImageView?
            ?: throw missingView(R.id.backpress_btn)
        // Looked up only to make sure the view exists; it is not stored in the binding.
        ViewFinder.findChildViewById(rootView, R.id.constraintLayout4) as ConstraintLayout?
            ?: throw missingView(R.id.constraintLayout4)
        val img = ViewFinder.findChildViewById(rootView, R.id.img) as View?
            ?: throw missingView(R.id.img)
        val layoutAd = ViewFinder.findChildViewById(rootView, R.id.layoutAd) as RelativeLayout?
            ?: throw missingView(R.id.layoutAd)
        val layoutShimmer = ViewFinder.findChildViewById(rootView, R.id.layoutShimmer) as ShimmerFrameLayout?
            ?: throw missingView(R.id.layoutShimmer)
        val loadingImg = ViewFinder.findChildViewById(rootView, R.id.loadingImg) as ImageView?
            ?: throw missingView(R.id.loadingImg)
        val noFileTxt = ViewFinder.findChildViewById(rootView, R.id.no_file_txt) as TextView?
            ?: throw missingView(R.id.no_file_txt)
        val noFilesImg = ViewFinder.findChildViewById(rootView, R.id.no_files_img) as ImageView?
            ?: throw missingView(R.id.no_files_img)
        val recyclerView = ViewFinder.findChildViewById(rootView, R.id.recyclerView) as RecyclerView?
            ?: throw missingView(R.id.recyclerView)
        val rlSavedImageProgress = ViewFinder.findChildViewById(rootView, R.id.rlSavedImageProgress) as RelativeLayout?
            ?: throw missingView(R.id.rlSavedImageProgress)

        val rootLayout = rootView as RelativeLayout
        binding = RecentlySavedBinding(
            rootLayout, adTemplate, backpressBtn, img, layoutAd, layoutShimmer,
            loadingImg, noFileTxt, noFilesImg, recyclerView, rlSavedImageProgress
        )
        setContentView(rootLayout)
        
        Glide.with(this).load(R.drawable.loading).into(binding!!.loadingImg)


        // The adapter starts empty; onResume supplies the first list.
        imagesAdapter = ImagesAdapter()
        // A span count of 1 lays the grid out as a single column.
        binding?.recyclerView?.layoutManager = GridLayoutManager(this, 1)
        binding?.recyclerView?.adapter = imagesAdapter

        binding?.backpressBtn?.setOnClickListener{ onBackPressed() }

        // The ad is requested only when there are saved images at creation time; if the folder is
        // empty, no ad is loaded, even if images appear later while this instance is alive.
        if (listSavedImages(this).isNotEmpty()) {
            if (AppStarter.adsConfig?.recentNative?.enabled == true && !AppStarter.isPremium) {
                var isInternetConnected: Boolean
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isConnected
                }
                if (isInternetConnected) {
                    // The container is shown before the asynchronous load starts, so it is visible
                    // while the request is still pending.
                    binding!!.layoutAd.visibility = View.VISIBLE
                    // The !! cannot fail here, because enabled == true above required a non-null
                    // adsConfig.
                    var adUnitID: String = AppStarter.adsConfig!!.recentNative.adUnitId

                    val builder =
                        AdLoader.Builder(
                            this, adUnitID
                        )

                    val adLoadedListener: RecentAdLoadedListener = RecentAdLoadedListener(this)

                    builder.forNativeAd(adLoadedListener)

                    val adFailedListener: RecentAdFailedListener =
                        RecentAdFailedListener(this)
                    builder.withAdListener(adFailedListener)

                    builder.withNativeAdOptions(NativeAdOptions.Builder().build())

                    val nativeAdLoader = builder.build()
                    nativeAdLoader.loadAd(AdRequest.Builder().build())
                } else {
                    binding!!.layoutAd.visibility = View.GONE
                }
            } else {
                binding!!.layoutAd.visibility = View.GONE
            }
        }
    }
    /**
     * Runs after onCreate and again on each return to this screen, so images saved or removed
     * elsewhere appear here.
     */
    override fun onResume() {
        super.onResume()


        // Each call to listSavedImages runs a new MediaStore query, so this check and the list
        // passed below come from separate queries.
        if (listSavedImages(this).isNotEmpty()) {
            binding?.noFilesImg?.visibility = View.GONE
            binding?.noFileTxt?.visibility = View.GONE
            // The activity is passed both as the context and as the ImagePickCallback for taps.
            imagesAdapter.setImages(this , listSavedImages(this) , this)
            imagesAdapter.notifyDataSetChanged()
        }
        else {
            binding?.noFilesImg?.visibility = View.VISIBLE
            binding?.noFileTxt?.visibility = View.VISIBLE
           // The empty list is still passed in, so the adapter drops items left over from an
           // earlier resume.
           imagesAdapter.setImages(this , listSavedImages(this) , this)
            imagesAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun listSavedImages(context: Context): ArrayList<File> {
            val files = ArrayList<File>()
            // Builds the folder path as the public Pictures directory plus "Object Remover", for
            // example <Pictures>/Object Remover.
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).toString() + File.separator + "Object Remover"

            val folder = File(path)
            // Checks that the folder exists on the file system first, so a missing folder skips
            // the MediaStore query completely.
            if (folder.exists()) {
                val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED
                )

                // "_data" is the MediaStore DATA column. With "<Pictures>/Object Remover/%", LIKE
                // matches both <Pictures>/Object Remover/a.jpg and <Pictures>/Object
                // Remover/x/b.jpg, so files in subfolders are included.
                val selection = "_data LIKE ?"
                val selectionArgs = arrayOf("$path/%")
                // Orders the rows by DATE_ADDED in descending order, which puts the newest image
                // first in the list.
                val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"

                val queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val contentResolver = context.contentResolver
                val cursor: Cursor? = contentResolver.query(queryUri, projection, selection, selectionArgs, sortOrder)

                // use closes the cursor even if an exception is thrown; a null cursor skips the
                // loop and leaves the list empty.
                cursor?.use { cursorNotNull ->
                    val columnIndexData = cursorNotNull.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    while (cursorNotNull.moveToNext()) {
                        val imagePath = cursorNotNull.getString(columnIndexData)
                        val imageFile = File(imagePath)
                        // Drops rows whose file no longer exists on disk, even though MediaStore
                        // still lists them.
                        if (imageFile.exists()) {
                            files.add(imageFile)
                        }
                    }
                }
            }
            return files
        }
    }
}
