package com.norvozo.touchretouchremover.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.AppStarter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.internal.ads.ks
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import d5.k_2
import g.i_2
import o4.n_2
import rb.NavClickListener
import rb.NextPageClickListener
import rb.OnBoardingAdCallback
import remove.unwanted.`object`.R
import sb.OnBoardingPagerAdapter
import vb.OnBoardingFirstFragment
import vb.OnBoardingSecondFragment
import vb.OnBoardingThirdFragment
import wb.Analytics
import wb.AppPreferences
import zd.OnBoardingBinding
import java.util.ArrayList

/**
 * Three-page onboarding pager with an optional native ad under it.
 */
class OnBoardingActivity : i_2()  {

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
        val layout = MainActivity.progressLayout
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
        TemplateView.B = AppStarter.adConfig?.onboardingNative?.color ?: "#8d6dff"
        // Inflates the layout and binds its views; fails with the name of the first missing view
        val view = layoutInflater.inflate(R.layout.activity_on_boarding, null, false)
        // id is reassigned before each lookup so the exception names the view that was missing.
        var id = R.id.adTemplate
        binding = run {
            val adTemplate = ab.a_2.j(view, id) as TemplateView? ?: return@run null
            id = R.id.dots_indicator
            val dotsIndicator = ab.a_2.j(view, id) as WormDotsIndicator? ?: return@run null
            id = R.id.img
            val img = ab.a_2.j(view, id) as View? ?: return@run null
            id = R.id.layoutAd
            val layoutAd = ab.a_2.j(view, id) as RelativeLayout? ?: return@run null
            id = R.id.layoutShimmer
            val layoutShimmer = ab.a_2.j(view, id) as ShimmerFrameLayout? ?: return@run null
            id = R.id.loadingImg
            val loadingImg = ab.a_2.j(view, id) as ImageView? ?: return@run null
            id = R.id.next_btn
            val nextBtn = ab.a_2.j(view, id) as View? ?: return@run null
            id = R.id.rlOBProgress
            val rlOBProgress = ab.a_2.j(view, id) as RelativeLayout? ?: return@run null
            id = R.id.skip_btn
            val skipBtn = ab.a_2.j(view, id) as View? ?: return@run null
            id = R.id.textView6
            // Looked up only to check that the view exists; it is not kept in the binding.
            ab.a_2.j(view, id) as TextView? ?: return@run null
            id = R.id.view_pager
            val viewPager = ab.a_2.j(view, id) as ViewPager? ?: return@run null
            OnBoardingBinding(
                view as RelativeLayout, adTemplate, dotsIndicator, img, layoutAd, layoutShimmer,
                loadingImg, nextBtn, rlOBProgress, skipBtn, viewPager
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        setContentView(view)
        Analytics.logScreen(this, "Onboarding_Activity")
        com.bumptech.glide.b_2.b(this).c(this)
            .l(R.drawable.loading)
            .A(binding!!.loadingImg)
        prefs = AppPreferences(this)
        val supportFragmentManager = t()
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
            ec.g_2().d(dots_indicator, viewpager_onboarding)
        }
        if (viewpager_onboarding != null) {
            val pageChangeListener = object : ViewPager.h_2 {
                override fun a(positionOffset: Float, position: Int) {

                    // currentPage follows scrolling, and reaching the last page (index 2)
                    // re-enables next.
                    currentPage = position

                    if (position == 2) {
                        nextEnabled = true
                    }
                }
                override fun c(position: Int) {

                    // The ad is hidden only when page 1 is selected while adHiddenOnSwipe is set;
                    // every other selection shows it again.
                    if (position == 1 && adHiddenOnSwipe) {
                        Log.e("HTU", "onPageSelected: 1 Hide Ad$position")
                        binding!!.adTemplate.visibility = View.GONE
                    } else {
                        binding!!.adTemplate.visibility = View.VISIBLE
                    }
                }

                override fun b(state: Int) {
                Log.e("HTU", "onPage Scrolled$state")
                }
            }
            // Register the page listener on the pager's listener list
            if (viewpager_onboarding.m0 == null) {
                // The listener list starts out null, so it is created on first registration.
                viewpager_onboarding.m0 = ArrayList()
            }
            viewpager_onboarding.m0.add(pageChangeListener)
        }
        // next button click event
        binding?.nextBtn?.setOnClickListener(NextPageClickListener(viewpager_onboarding, this, 1))
        // skip button click event
        binding?.skipBtn?.setOnClickListener(NavClickListener(this, 2))

        // An ad is requested only when the config enables it and ads are not removed; otherwise
        // the ad container is hidden.
        if(AppStarter.adConfig?.onboardingNative?.enabled == true && !AppStarter.adsRemoved){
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
                // The enabled check above guarantees adConfig and onboardingNative are non-null
                // here.
                val adUnitId = AppStarter.adConfig!!.onboardingNative.adUnitId
                val builder = s4.d_2.a_2(this, adUnitId)
                builder.b(n_2(this))
                builder.c(OnBoardingAdCallback( this))
                // If setting the ad options fails, the failure is logged and the ad still loads.
                try {
                    builder.b.R1(ks(4, false, -1, false, 1, null, true, 0, 0, false, 0))
                } catch (e: RemoteException) {
                    k_2.h("Failed to specify native ad options", e)
                }
                val adLoader = builder.a()
                adLoader.a(s4.e_2(s4.e_2.a_2()))
            } else{
                binding!!.layoutAd.visibility = View.GONE
            }
        }else{
            binding!!.layoutAd.visibility = View.GONE
        }
    }
}
