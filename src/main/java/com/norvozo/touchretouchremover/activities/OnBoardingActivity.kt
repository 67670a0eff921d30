package com.norvozo.touchretouchremover.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.AppStarter
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import listeners.NavClickListener
import listeners.NextPageClickListener
import listeners.OnBoardingAdCallback
import listeners.OnBoardingNativeAdLoadedListener
import remove.unwanted.`object`.R
import adapters.OnBoardingPagerAdapter
import fragments.OnBoardingFirstFragment
import fragments.OnBoardingSecondFragment
import fragments.OnBoardingThirdFragment
import helpers.Analytics
import utils.AppPreferences
import remove.unwanted.`object`.databinding.OnBoardingBinding

/**
 * Three-page onboarding pager with an optional native ad under it.
 */
class OnBoardingActivity : AppCompatActivity()  {

    companion object {
        /**
         * Set to "splash" by LanguageActivity before it opens this screen.
         */
        var origin = ""
    }
    var binding: OnBoardingBinding? = null
    lateinit var prefs: AppPreferences
    var currentPage = 0
    var nextEnabled = true
    var adHiddenOnSwipe = false

    override fun onBackPressed() {
        // Once MainActivity has loaded its ad, back closes every activity in this task. Otherwise
        // it opens MainActivity and closes only this screen.
        if (MainActivity.adLoaded) {
            finishAffinity() // Exit app
        } else {
            startActivity(Intent(this,
                MainActivity::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated below; falls back to "#8d6dff" when there is no config
        // or colour.
        TemplateView.themeColor = AppStarter.adsConfig?.htuNative?.color ?: "#8d6dff"
        // Inflates the layout and binds its views; fails with the name of the first missing view
        val view = layoutInflater.inflate(R.layout.activity_on_boarding, null, false)
        // id is reassigned before each lookup so the exception names the view that was missing.
        var id = R.id.adTemplate
        binding = run {
            val adTemplate = ViewBindings.findChildViewById(view, id) as TemplateView? ?: return@run null
            id = R.id.dots_indicator
            val dotsIndicator = ViewBindings.findChildViewById(view, id) as WormDotsIndicator? ?: return@run null
            id = R.id.img
            val img = ViewBindings.findChildViewById(view, id) as View? ?: return@run null
            id = R.id.layoutAd
            val layoutAd = ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run null
            id = R.id.layoutShimmer
            val layoutShimmer = ViewBindings.findChildViewById(view, id) as ShimmerFrameLayout? ?: return@run null
            id = R.id.loadingImg
            val loadingImg = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run null
            id = R.id.next_btn
            val nextBtn = ViewBindings.findChildViewById(view, id) as View? ?: return@run null
            id = R.id.rlOBProgress
            val rlOBProgress = ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run null
            id = R.id.skip_btn
            val skipBtn = ViewBindings.findChildViewById(view, id) as View? ?: return@run null
            id = R.id.textView6
            // Looked up only to check that the view exists; it is not kept in the binding.
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run null
            id = R.id.view_pager
            val viewPager = ViewBindings.findChildViewById(view, id) as ViewPager? ?: return@run null
            OnBoardingBinding(
                view as RelativeLayout, adTemplate, dotsIndicator, img, layoutAd, layoutShimmer,
                loadingImg, nextBtn, rlOBProgress, skipBtn, viewPager
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        setContentView(view)
        Analytics.logScreen(this, "Onboarding_Activity")
        Glide.with(this)
            .load(R.drawable.loading)
            .into(binding!!.loadingImg)
        prefs = AppPreferences(this)
        val pagerAdapter = OnBoardingPagerAdapter(supportFragmentManager)
        // The order added here fixes the page indices: 0 first, 1 second, 2 third.
        val fragments = pagerAdapter.fragments
        fragments.add(OnBoardingFirstFragment())
        fragments.add(OnBoardingSecondFragment())
        fragments.add(OnBoardingThirdFragment())
        val viewpager_onboarding = binding?.viewPager
        viewpager_onboarding?.setAdapter(pagerAdapter)
        val dots_indicator = binding?.dotsIndicator
        if (viewpager_onboarding != null && dots_indicator != null) {
            dots_indicator.setViewPager(viewpager_onboarding)
        }
        if (viewpager_onboarding != null) {
            val pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    // currentPage follows scrolling, and reaching the last page (index 2)
                    // re-enables next.
                    currentPage = position

                    if (position == 2) {
                        nextEnabled = true
                    }
                }
                override fun onPageSelected(position: Int) {

                    // The ad is hidden only when page 1 is selected while adHiddenOnSwipe is set;
                    // every other selection shows it again.
                    if (position == 1 && adHiddenOnSwipe) {
                        Log.e("HTU", "onPageSelected: 1 Hide Ad$position")
                        binding!!.adTemplate.visibility = View.GONE
                    } else {
                        binding!!.adTemplate.visibility = View.VISIBLE
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                Log.e("HTU", "onPage Scrolled$state")
                }
            }
            viewpager_onboarding.addOnPageChangeListener(pageChangeListener)
        }
        // next button click event
        binding?.nextBtn?.setOnClickListener(NextPageClickListener(viewpager_onboarding, this, 1))
        // skip button click event
        binding?.skipBtn?.setOnClickListener(NavClickListener(this, 2))

        // An ad is requested only when the config enables it and ads are not removed; otherwise
        // the ad container is hidden.
        if(AppStarter.adsConfig?.htuNative?.enabled == true && !AppStarter.isPremium){
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Only a Wi-Fi or cellular transport counts as online on API 23+; older APIs use the
            // deprecated NetworkInfo.
            val isOnline: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val nc = connectivityManager.getNetworkCapabilities(network)
                    nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR))
                } else {
                    false
                }
            } else {

                @Suppress("DEPRECATION")
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork?.isConnected ?: false
            }
            // Check if the network is connected before making ad requests
            if (isOnline) {
                // The enabled check above guarantees adsConfig and htuNative are non-null
                // here.
                val adUnitId = AppStarter.adsConfig!!.htuNative.adUnitId
                val builder = AdLoader.Builder(this, adUnitId)
                builder.forNativeAd(OnBoardingNativeAdLoadedListener(this))
                builder.withAdListener(OnBoardingAdCallback( this))
                builder.withNativeAdOptions(NativeAdOptions.Builder().build())
                val adLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            } else{
                binding!!.layoutAd.visibility = View.GONE
            }
        }else{
            binding!!.layoutAd.visibility = View.GONE
        }
    }
}
