/*
 * Shows the device's .jpg, .jpeg and .png images in a three-column grid, newest first, with an
 * optional native ad above them. onCreate loads the ad and fills the adapter from a MediaStore
 * query on a background coroutine. A tapped image goes through AdManager.showAd, whose callback
 * calls startCrop. startCrop opens CroppyActivity for a result. A result with request code 102 is
 * stored in EditImageActivity.imageUri, and EditImageActivity is opened after another showAd. The
 * isPickingImage and isResultHandled flags stop repeat taps or results from starting a second
 * flow, and onResume clears both.
 */
package com.norvozo.touchretouchremover.activities

import adapters.ImagePickCallback
import adapters.ImagesAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import com.AppStarter
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lyrebirdstudio.croppylib.main.CroppyActivity
import crop.CropColor
import crop.CropConfig
import crop.StorageType
import helpers.AdManager
import helpers.Analytics
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remove.unwanted.`object`.R
import remove.unwanted.`object`.databinding.ActivityImagesPickerBinding
import storage.FileDestination
import util.FileUtils

class ImagesPickerActivity : BaseActivity(), ImagePickCallback {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private var binding: ActivityImagesPickerBinding? = null
    private lateinit var imagesAdapter: ImagesAdapter
    private val prefix = "imagespickeractivity_"
    private lateinit var scope: CoroutineScope
    private lateinit var progressDialog: Dialog
    /**
     * Set when a result starts the editor flow, so that a second result cannot start it again
     * before onResume clears the flag.
     */
    private var isResultHandled = false
    /**
     * Set by the first tap so that later taps are ignored until onResume runs again.
     */
    private var isPickingImage = false
    /**
     * Creates the AdManager singleton if needed and defers startCrop to the showAd callback. If
     * that callback never runs, the flag stays set until the activity resumes.
     */
    override fun onImagePicked(uri: Uri) {
        if (!isPickingImage) {
            isPickingImage = true
            if (AdManager.instance == null) AdManager.instance = AdManager()
            AdManager.instance?.showAd(
                this, "image_picker", binding?.rlImagepickerProgress
            ) { startCrop(uri) }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 102 with a non-null intent and a non-null uri. Anything else
        // is ignored without notice.
        if (requestCode == 102 && data != null) {
            data.data?.let {
                if (!isResultHandled) {
                    isResultHandled = true
                    // The uri reaches the editor through this static field, not as an intent
                    // extra, so it must be set before startActivity.
                    EditImageActivity.imageUri = it
                    if (AdManager.instance == null) AdManager.instance = AdManager()
                    AdManager.instance?.showAd(
                        this, "image_picker", binding?.rlImagepickerProgress
                    ) { startActivity(Intent(this, EditImageActivity::class.java)) }
                }
            }
        }
    }

    /**
     * Back navigation goes through the same ad gate and finishes only in its callback.
     * super.onBackPressed is never called.
     */
    override fun onBackPressed() {

        if (AdManager.instance == null) AdManager.instance = AdManager()
        AdManager.instance?.showAd(
            this, "image_picker", binding?.rlImagepickerProgress
        ) { finish() }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "#8d6dff" when the ads config or its color is missing.
        TemplateView.themeColor =
            AppStarter.adsConfig?.imgListNative?.color ?: "#8d6dff"
        Analytics.logScreen(this, "Image_Picker_Activity")
        binding = ActivityImagesPickerBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        Glide.with(this).load(R.drawable.loading).into(binding!!.loadingImg)
        // Runs on the IO dispatcher. onDestroy cancels it, but that does not stop the GlobalScope
        // query launched below.
        scope = CoroutineScope(Dispatchers.IO)
        progressDialog = Dialog(this)

        imagesAdapter = ImagesAdapter()
        binding?.recyclerView?.layoutManager = GridLayoutManager(
            /* context = */ this, 3
        )
        binding?.recyclerView?.adapter = imagesAdapter

        // onCreate already runs on the main thread, so this block runs at once.
        runOnUiThread {
            binding?.loadingImg?.visibility = View.VISIBLE
        }


        val remoteConfig = AppStarter.adsConfig
        // The ad area is hidden when there is no config, when the native slot is disabled, or when
        // the user is premium.
        if (remoteConfig == null || !remoteConfig.imgListNative.enabled || AppStarter.isPremium) {
            binding!!.layoutAd.visibility = View.GONE
        } else {
            // Counts only Wi-Fi or cellular transports as a usable connection on API 23+
            fun checkInternetConnection(context: Context): Boolean {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Below API 23 any connected network counts, not only Wi-Fi or cellular.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
                    val networkCapabilities: NetworkCapabilities =
                        connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } else {
                    val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                    networkInfo != null && networkInfo.isConnected
                }
            }

            if (checkInternetConnection(this)) {

                // Reads AppStarter.adsConfig again instead of using remoteConfig. The !! holds
                // only if the config has not been cleared since the check above.
                val adUnitId = AppStarter.adsConfig!!.imgListNative.adUnitId
                val adLoader = AdLoader.Builder(this, adUnitId)
                // When the ad loads, the shimmer placeholder is swapped for the filled template.
                adLoader.forNativeAd { nativeAd ->
                    binding?.layoutShimmer?.visibility = View.GONE
                    binding?.adTemplate?.visibility = View.VISIBLE
                    binding?.adTemplate?.setNativeAd(nativeAd)
                }
                adLoader.withAdListener(object : AdListener() {
                    // On failure the whole ad container is hidden, shimmer included.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        binding?.layoutAd?.visibility = View.GONE
                    }
                })
                adLoader.withNativeAdOptions(NativeAdOptions.Builder().build())

                adLoader.build().loadAd(
                    AdRequest.Builder().build()
                )


            } else {
                binding!!.layoutAd.visibility = View.GONE
            }


        }


        binding?.backpressBtn?.setOnClickListener { onBackPressed() }


        scope.launch {
            // The scope is already on IO, so this does not change the thread.
            withContext(Dispatchers.IO) {
                imagesAdapter.setImages(
                    this@ImagesPickerActivity,
                    // Image files with the given extensions, newest first
                    suspendCoroutine<List<File>> { continuation ->
                        val imageFiles = ArrayList<File>()
                        // Builds a filter such as "_data LIKE '%.jpg' OR _data LIKE '%.jpeg' OR
                        // _data LIKE '%.png'", matching on the file path's ending.
                        val selection = arrayOf(".jpg", ".jpeg", ".png")
                            .joinToString(" OR ") { "${MediaStore.Images.Media.DATA} LIKE '%$it'" }
                        // suspendCoroutine waits until this job calls resume. If the query returns
                        // null, an empty list is delivered, and the grid ends up empty.
                        GlobalScope.launch(Dispatchers.IO) {
                            contentResolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                                    MediaStore.Images.Media.DATA
                                ), selection, null, "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
                            )?.use { cursor ->
                                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                                while (cursor.moveToNext()) {
                                    // Rows with a null path are skipped, so the list can be
                                    // shorter than the row count.
                                    cursor.getString(dataColumn)?.let { imageFiles.add(File(it)) }
                                }
                            }
                            continuation.resume(imageFiles)
                        }
                    }, this@ImagesPickerActivity
                )
                // The adapter is refreshed on the main thread only after setImages has received
                // the list.
                runOnUiThread {
                    binding?.loadingImg?.visibility = View.GONE
                    imagesAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /**
     * Creates an empty external file named after the current time in milliseconds and uses it as
     * the crop output. CroppyActivity receives the request in a bundle under "KEY_CROP_REQUEST"
     * and is started with the request's own requestCode. Two calls in the same millisecond would
     * build the same name.
     */
    fun startCrop(uri: Uri) {
        val fileDestination =
            FileDestination(StorageType.EXTERNAL, System.currentTimeMillis().toString())
        val createdUri = Uri.fromFile(
            FileUtils.createFile(
                fileDestination, application.applicationContext
            )
        )
        val cropRequest = CropConfig.CropRequest(uri, createdUri, CropColor(R.color.blue))
        Intent(
            this,
            CroppyActivity::class.java
        ).apply {
            val bundle = Bundle()
            bundle.putParcelable(
                "KEY_CROP_REQUEST", cropRequest
            )
            putExtras(bundle)
        }.also {
            startActivityForResult(
                it, cropRequest.requestCode
            )
        }
    }

    /**
     * Clears both guards so that a new pick or crop result works after returning here from the
     * crop screen or the editor.
     */
    override fun onResume() {
        super.onResume()
        isPickingImage = false
        isResultHandled = false
    }
}
