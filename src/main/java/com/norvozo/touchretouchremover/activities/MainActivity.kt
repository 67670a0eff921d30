/*
 * Runs the app's main screen: onCreate inflates a drawer layout by hand, checks that every
 * required child view exists, wraps them in ActivityBinding, and then wires the click listeners
 * for the drawer items and home buttons. Remote config values pick the native ad size and the
 * house ad. A native ad is requested only when an ads config exists, the main native ad is
 * enabled, the user is not premium and a Wi-Fi or cellular network is up. The back button closes
 * the drawer, or asks for exit confirmation, or needs a second tap within one second. onCreate
 * must run before onBackPressed, because tinyDB is lateinit and is set there.
 */
package com.norvozo.touchretouchremover.activities

import actions.ClickListener
import actions.IntArgHelpClickListener
import actions.MoreAppClickListener
import ads.LargeNativeAdLoadedListener
import ads.NativeAdLoadedListener
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.AppStarter
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.navigation.NavigationView
import com.karumi.dexter.Dexter
import remove.unwanted.`object`.databinding.ActivityBinding
import links.PrivacyClickListener
import listeners.ChangeLanguageClickListener
import listeners.DialogClickListener
import listeners.EmptyClickListener
import listeners.ExitDialogConfirmListener
import listeners.HouseAdClickListener
import listeners.ManageSubClickListener
import listeners.MediaPermissionListener
import listeners.MenuClickListener
import listeners.NativeAdFailedListener
import listeners.NativeAdSuccessListener
import listeners.NavClickListener
import listeners.RateUsClickListener
import listeners.RemoveAdsClickListener
import listeners.SavedImagesClickListener
import listeners.StoragePermissionListener
import permissions.PermissionErrorListener
import remove.unwanted.`object`.R
import helpers.Analytics
import utils.PermissionContext
import utils.PermissionListenerAdapter
import com.norvozo.touchretouchremover.activity.TinyDB

class MainActivity : AppCompatActivity() {


    /**
     * Process-wide state kept on the class, so other code can read it without holding this
     * activity instance.
     */
    companion object {

        /**
         * Holds the rlProgress view of the most recently created MainActivity. Each onCreate
         * replaces it, and nothing in this class clears it.
         */
        var progressLayout: RelativeLayout? = null
        /**
         * Built once, when the companion is first initialised. On API 33 and later it has 2
         * entries (INTERNET and READ_MEDIA_IMAGES). Below API 33 it has 3 entries (INTERNET plus
         * write and read external storage).
         */
        val requiredPermissions = listOf(
            Manifest.permission.INTERNET
        )
            .plus(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    listOf(Manifest.permission.READ_MEDIA_IMAGES)
                else {
                    listOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            ).toTypedArray()

        var adLoaded = false
        /**
         * Reset to false on every onResume of this activity; nothing in this class sets it to
         * true.
         */
        var adShowing = false
    }


    /**
     * Assigned in onCreate once all child views are found. Later code reaches it with either !! or
     * ?., so using it before onCreate throws in some places and is silently skipped in others.
     */
    var binding: ActivityBinding? = null

    /**
     * Created in onCreate after setContentView. onBackPressed reads it, so a back press before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var tinyDB: TinyDB
    val logTag = MainActivity::class.java.simpleName
    /**
     * Created in onCreate, and onOptionsItemSelected forwards menu items to it.
     */
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    /**
     * Kept in sync by the DrawerListener registered in onCreate; onBackPressed uses it to close
     * the drawer before any exit logic runs.
     */
    var drawerOpen = false

    /**
     * Stays true for one second after the first back press, which is the window for a second tap
     * to exit.
     */
    var exitCondition = false
    override fun onBackPressed() {
        if (drawerOpen) {
            binding?.drawerLayout?.closeDrawers()
        } else {
            // The int stored under "rate" defaults to 0, so a user with no stored value gets the
            // double-tap exit instead of the confirmation dialog.
            if (tinyDB.preferences.getInt("rate", 0) > 0) {

                val d = Dialog(this@MainActivity)
                // The window is made transparent so only the delete_dialog layout's own background
                // shows around the content.
                d.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                d.setContentView(R.layout.delete_dialog)
                // The dialog is not cancelable, so it can close only through its confirm or cancel
                // button, not through back or an outside touch.
                d.setCancelable(false)
                val txt = d.findViewById<TextView>(R.id.textView19)
                val subTxt = d.findViewById<TextView>(R.id.deleteText)
                val confirmBtn = d.findViewById<View>(R.id.deleteBtn)
                val cancelBtn = d.findViewById<View>(R.id.cancelBtn)
                txt.text = "Are you sure , you want to exit?"
                subTxt.text = "Exit"

                // The confirm button gets both the dialog and this activity; the cancel button
                // gets DialogClickListener in mode 1 with the dialog.
                confirmBtn.setOnClickListener(ExitDialogConfirmListener(d, this))
                cancelBtn.setOnClickListener(DialogClickListener(1, d))

                d.show()
            } else {
                if (exitCondition) {
                    // finishAffinity finishes this activity and every activity below it in the
                    // same task that shares its affinity.
                    finishAffinity()
                } else {
                    Toast.makeText(
                        this@MainActivity,
                        "Tap again to exit",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Example: a back press at 0 ms shows the toast and sets the flag; another at
                    // 600 ms calls finishAffinity; if the second press comes at 1200 ms instead,
                    // the flag is already cleared and the toast shows again.
                    exitCondition = true
                    // Handler() binds to the looper of the calling thread, which here is the main
                    // thread handling the back press.
                    Handler().postDelayed(
                        { exitCondition = false },
                        1000
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is assigned before the layout is inflated. The fallback colour applies when
        // adsConfig, its mainNative or the colour itself is null.
        TemplateView.themeColor = AppStarter.adsConfig?.mainNative?.color ?: "#8d6dff"
        Analytics.logEvent(this, "Main_Activity")
        val shared_pref = getSharedPreferences("ObjectPreference", MODE_PRIVATE)
        // The analytics locale comes from the "Language" key in "ObjectPreference" and is "en"
        // when no value is stored.
        Analytics.setLocale(this, shared_pref.getString("Language", "en").toString())

                // Inflated with no parent. The root itself must be a DrawerLayout, or the cast
                // further down throws ClassCastException.
                val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)

                // Finds a required child of the inflated layout and fails like a generated view binding
                fun <T : View> requireChild(id: Int): T =
                    ViewBindings.findChildViewById<T>(rootView, id)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + rootView.resources.getResourceName(id)
                        )

                // Every lookup throws at once if the id is missing, so a layout that does not
                // match fails at startup rather than on a later click.
                val adTemplate = requireChild<TemplateView>(R.id.adTemplate)
                val adTemplateLarge = requireChild<TemplateView>(R.id.adTemplateLarge)
                val backgroundremoverBtn = requireChild<CardView>(R.id.backgroundremover_btn)
                // These lookups only check that the views exist; their results are discarded and
                // never reach the binding.
                requireChild<ConstraintLayout>(R.id.constraintLayout)
                requireChild<ConstraintLayout>(R.id.constraintLayout2)
                requireChild<ConstraintLayout>(R.id.constraintLayout3)
                val drawerLayout = rootView as DrawerLayout
                val houseAd = requireChild<ImageView>(R.id.houseAd)
                requireChild<ImageView>(R.id.imageView)
                requireChild<ImageView>(R.id.imageView2)
                val img = requireChild<View>(R.id.img)
                val imgGirl = requireChild<ImageView>(R.id.imgGirl)
                val imgLarge = requireChild<View>(R.id.imgLarge)
                val layoutAd = requireChild<RelativeLayout>(R.id.layoutAd)
                val layoutAdLarge = requireChild<RelativeLayout>(R.id.layoutAdLarge)
                val layoutShimmer = requireChild<ShimmerFrameLayout>(R.id.layoutShimmer)
                val layoutShimmerLarge = requireChild<ShimmerFrameLayout>(R.id.layoutShimmerLarge)
                val loadingImg = requireChild<ImageView>(R.id.loadingImg)
                val mainLayout = requireChild<RelativeLayout>(R.id.main_layout)
                val navIcon = requireChild<ImageView>(R.id.nav_icon)
                val navView = requireChild<NavigationView>(R.id.nav_view)
                val premiumBtn = requireChild<ImageView>(R.id.premiumBtn)
                val rlProgress = requireChild<RelativeLayout>(R.id.rlProgress)
                val savedImages = requireChild<CardView>(R.id.saved_images)
                requireChild<TextView>(R.id.textView)
                requireChild<TextView>(R.id.textView10)
                requireChild<TextView>(R.id.textView2)
                val vLarge = requireChild<View>(R.id.vLarge)

                // The arguments must follow ActivityBinding's constructor order. drawerLayout is
                // passed twice, as the root and as the drawerLayout field.
                binding = ActivityBinding(
                    drawerLayout, adTemplate, adTemplateLarge, backgroundremoverBtn,
                    drawerLayout, houseAd, img, imgGirl, imgLarge,
                    layoutAd, layoutAdLarge, layoutShimmer, layoutShimmerLarge,
                    loadingImg, mainLayout, navIcon, navView, premiumBtn,
                    rlProgress, savedImages, vLarge
                )
                setContentView(drawerLayout)
                // Published to the companion only after binding is assigned, so the !! here cannot
                // fail.
                progressLayout = binding!!.rlProgress
                tinyDB = TinyDB(this@MainActivity)


                Glide.with(this).load(R.drawable.loading).into(binding!!.loadingImg)

                // navigation drawer
                actionBarDrawerToggle = ActionBarDrawerToggle(this@MainActivity, binding?.drawerLayout, R.string.drawer_open, R.string.drawer_close)
                actionBarDrawerToggle.syncState()
                run {

                    // Only the exact value "small" selects the small template. Any other value,
                    // including an empty one, takes the large-template branch.
                    when (Analytics.getConfigValue("main_native_size")) {

                        "small" -> {

                            binding!!.layoutAd.visibility = View.VISIBLE
                            // adsConfig is null-checked first, so the later !! is reached only
                            // when it is non-null. Because of short-circuit evaluation,
                            // isNetworkAvailable runs only when the first three conditions already
                            // pass.
                            if (AppStarter.adsConfig != null && AppStarter.adsConfig!!.mainNative.enabled && !AppStarter.isPremium && isNetworkAvailable()
                            ) {

                                // The load is asynchronous. NativeAdLoadedListener receives the ad
                                // and NativeAdSuccessListener receives the load events, and each
                                // of them gets this activity.
                                AdLoader.Builder(this@MainActivity, AppStarter.adsConfig!!.mainNative.adUnitId)
                                    .forNativeAd(
                                        NativeAdLoadedListener(

                                            this
                                        )
                                    )
                                    .withAdListener(
                                        NativeAdSuccessListener(

                                            this
                                        )
                                    )
                                    .withNativeAdOptions(
                                        NativeAdOptions.Builder().build()
                                    )
                                    .build()
                                    .loadAd(AdRequest.Builder().build())

                            } else {
                                // The small container shown above is hidden again when no request
                                // is made, so it takes no space.
                                binding!!.layoutAd.visibility = View.GONE
                            }
                        }

                        else -> {
                            Log.e(logTag, "loadNativeLarge: " + AppStarter.isPremium)
                            binding!!.layoutAdLarge.visibility = View.VISIBLE
                            // imgGirl is hidden before the request goes out; the else branch shows
                            // it again and hides the large container when no ad is requested.
                            binding!!.imgGirl.visibility = View.GONE

                            if (AppStarter.adsConfig != null && AppStarter.adsConfig!!.mainNative.enabled && !AppStarter.isPremium && isNetworkAvailable()
                            ) {

                                AdLoader.Builder(this@MainActivity, AppStarter.adsConfig!!.mainNative.adUnitId)
                                    .forNativeAd(
                                        LargeNativeAdLoadedListener(


                                            this
                                        )
                                    )
                                    .withAdListener(
                                        NativeAdFailedListener(

                                            this
                                        )
                                    )
                                    .withNativeAdOptions(
                                        NativeAdOptions.Builder().build()
                                    )
                                    .build()
                                    .loadAd(AdRequest.Builder().build())
                            } else {
                                binding!!.imgGirl.visibility = View.VISIBLE
                                binding!!.layoutAdLarge.visibility = View.GONE
                            }
                        }
                    }
                }


                binding?.backgroundremoverBtn?.setOnClickListener(
                    ClickListener(
                        2,
                        this
                    )
                )
                binding?.mainLayout?.setOnClickListener(
                    EmptyClickListener()
                )
                binding?.savedImages?.setOnClickListener(
                    SavedImagesClickListener(
                        this,
                        1
                    )
                )

                // Only the opened and closed callbacks matter here; slide and state-change events
                // are ignored.
                binding?.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
                    override fun onDrawerStateChanged(newState: Int) {}
                    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

                    override fun onDrawerOpened(drawerView: View) {
                        drawerOpen = true
                    }

                    override fun onDrawerClosed(drawerView: View) {
                        drawerOpen = false
                    }
                })
                // These lookups use !!, so a nav_view without the manageSub or removeAds items
                // throws here, while the listener lookups below use ?. and would simply skip a
                // missing item.
                if (AppStarter.isPremium) {
                    binding!!.premiumBtn.visibility = View.GONE
                    binding?.navView?.findViewById<ConstraintLayout>(R.id.manageSub)!!.setVisibility(View.VISIBLE)
                    binding?.navView?.findViewById<ConstraintLayout>(R.id.removeAds)!!.setVisibility(View.GONE)
                } else {
                    binding!!.premiumBtn.visibility = View.VISIBLE
                    binding?.navView?.findViewById<ConstraintLayout>(R.id.manageSub)!!.setVisibility(View.GONE)
                    binding?.navView?.findViewById<ConstraintLayout>(R.id.removeAds)!!.setVisibility(View.VISIBLE)
                }
                // Premium users see manageSub, while everyone else sees removeAds and the premium
                // button. Listeners are attached to both items regardless of which one is visible.
                binding?.navView?.findViewById<ConstraintLayout>(R.id.manageSub)?.setOnClickListener(
                    ManageSubClickListener(
                        this@MainActivity
                    )
                )

                binding?.premiumBtn!!.setOnClickListener(
                    NavClickListener(
                        this,
                        1
                    )
                )
                binding?.navView?.findViewById<ConstraintLayout>(R.id.removeAds)?.setOnClickListener(
                    RemoveAdsClickListener(
                        this,
                        1
                    )
                )
                binding?.navView?.findViewById<ConstraintLayout>(R.id.changeLanguage)?.setOnClickListener(
                    ChangeLanguageClickListener(
                        this,
                        0
                    )
                )
                binding?.navIcon?.setOnClickListener(
                    MenuClickListener(
                        this
                    )
                )
                binding?.navView?.findViewById<ConstraintLayout>(R.id.rateUs)?.setOnClickListener(
                    RateUsClickListener(
                        this,
                        1
                    )
                )
                // Help and more-apps take the int code first and the activity second, which is the
                // reverse of most of the other listeners.
                binding?.navView?.findViewById<ConstraintLayout>(R.id.help)?.setOnClickListener(
                    IntArgHelpClickListener(2, this)
                )
                binding?.navView?.findViewById<ConstraintLayout>(R.id.share)?.setOnClickListener(
                    DialogClickListener(
                        0,
                        this
                    )
                )
                binding?.navView?.findViewById<ConstraintLayout>(R.id.privacy)?.setOnClickListener(
                    PrivacyClickListener(this, 2)
                )

                binding?.navView?.findViewById<ConstraintLayout>(R.id.moreApp)?.setOnClickListener(
                    MoreAppClickListener(2, this)
                )

                // Shared with the house ad click listener
                var packageName = "com.resumebuilder.cv.signaturemaker.coverletter.cvcreator"
                var name = "cv"

                var image = getDrawable(R.drawable.cv_ad2)
                when (Analytics.getConfigValue("house_ad")) {
                    "ss" -> {
                        packageName =
                            "smartswitch.datatransfer.phoneclone.phonetransfer.copymydata"
                        name = "ss"
                        image = getDrawable(R.drawable.smartswitch)
                    }

                    "cv", "" -> {
                        packageName = "com.resumebuilder.cv.signaturemaker.coverletter.cvcreator"
                        name = "cv"
                        image = getDrawable(R.drawable.cv_ad2)
                    }

                    "wmr" -> {
                        packageName = "best.recover.deleted.messages"
                        name = "wmr"
                        image = getDrawable(R.drawable.wmr_ad)
                    }

                    "none" -> {
                        // For "none" the name and package become empty and the view is hidden, but
                        // image keeps its default drawable.
                        packageName = ""
                        name = ""
                        binding?.houseAd?.visibility = View.GONE
                    }
                }

                // The image is set even in the "none" case; the view is then GONE, so it is not
                // seen.
                binding?.houseAd?.setImageDrawable(image)

                // The listener receives the package name and name chosen by the when block above.
                binding?.houseAd?.setOnClickListener(
                    HouseAdClickListener(
                        this,
                        packageName,
                        name
                    )
                )

    }

    // Wi-Fi or cellular connection is available
    private fun isNetworkAvailable(): Boolean {
        // Returns false for networks that have neither Wi-Fi nor cellular transport, such as an
        // Ethernet-only connection. Being connected is enough; whether the network can actually
        // reach the internet is not checked.
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When there is no active network, the method returns false before it asks for
            // capabilities.
            val activeNetwork: Network = manager.activeNetwork ?: return false
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        } else {
            // Before API 23 the check uses NetworkInfo.isConnected on the active network of any
            // type, and a null result gives false.
            val activeNetworkInfo: NetworkInfo? = manager.activeNetworkInfo
            activeNetworkInfo?.isConnected ?: false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle gets the item first; the base class handles it only if the toggle
        // returns false.
        return actionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    /**
     * Asks for the same media permissions as requiredPermissions, split by API level the same way
     * but without INTERNET. PermissionContext.activity is set before check() so the listeners can
     * reach this activity. Results arrive through PermissionListenerAdapter, and request errors go
     * to PermissionErrorListener.
     */
    fun requestMediaPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val listener = MediaPermissionListener(
                this
            )
            PermissionContext.activity = this
            Dexter.withContext(this@MainActivity)
                .withPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES
                ).withListener(
                    PermissionListenerAdapter(listener)
                )
                .withErrorListener(
                    PermissionErrorListener()
                )
                .check()
        } else {
            val listener = StoragePermissionListener(
                this
            )
            PermissionContext.activity = this
            Dexter.withContext(this@MainActivity)
                .withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(
                    PermissionListenerAdapter(listener)
                )
                .withErrorListener(
                    PermissionErrorListener()
                )
                .check()
        }
    }

    /**
     * Only request code 100 is handled. RESULT_OK and RESULT_FIRST_USER are logged, and any other
     * result, such as RESULT_CANCELED, returns without logging.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            val message: String
            when (resultCode) {
                Activity.RESULT_OK -> message = "Result Ok"
                Activity.RESULT_FIRST_USER -> message = "Update Failure"
                else -> return
            }
            Log.d(logTag, message)
        }
    }


    override fun onResume() {
        super.onResume()

        // Runs after super.onResume on every return to this screen, so the companion's ad-showing
        // flag is false whenever this activity is in front.
        adShowing = false
    }
}
