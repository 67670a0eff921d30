/*
 * Runs the launch screen. onCreate binds the splash layout by hand, starts the animated logo and
 * the Glide loading image, and asks the User Messaging Platform for consent; onStart asks again
 * until adsInitialized is set. initializeAds initializes the Mobile Ads SDK, preloads an ad and
 * calls startLoading, which runs a LoadingRunnable on a new thread. checkPremiumAndShowAd and
 * openNextScreen pick the next screen and finish this one. When AppStarter.delayLaunch is true,
 * the consent request, the ad preload and the premium check wait 3000 ms on the main thread.
 */
package com.norvozo.touchretouchremover.activities

import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewbinding.ViewBindings

import com.AppStarter
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.android.material.progressindicator.LinearProgressIndicator

import loading.LoadingWorker

import base.BaseActivity
import base.LoadingRunnable

import java.util.concurrent.atomic.AtomicBoolean

import callbacks.AdLoadListener
import callbacks.PremiumCheckRunnable
import callbacks.AdShowCallback

import consentflow.ConsentCallback

import helpers.Analytics
import utils.AdLauncher
import helpers.AdManager
import utils.AppPreferences

import billing.PremiumManager

import remove.unwanted.`object`.R
import remove.unwanted.`object`.databinding.SplashBinding
import com.bumptech.glide.Glide
import consentlisteners.ConsentErrorListener

class SplashActivity : BaseActivity() {

    /**
     * Null until onCreate has found every required view; later code dereferences it with !!, so it
     * must only run after a successful onCreate.
     */
    var binding: SplashBinding? = null
    /**
     * Assigned in onCreate from the drawable just set on icLogo; reading it before onCreate throws
     * an uninitialized-property exception.
     */
    lateinit var logoAnimation: Animatable
    var mainHandler: Handler? = null
    var isScreenResumed = false
    /**
     * Chooses the onStart path: false asks for consent again, true goes straight to startLoading.
     */
    var adsInitialized = false
    lateinit var preference: AppPreferences
    val logTag: String = "FirstActivity"
    /**
     * Makes initializeAds run its body once per activity instance, however many times it is
     * called.
     */
    val initStarted = AtomicBoolean(false)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preference = AppPreferences(this)
        Analytics.setup(this, preference.currentLanguage().toString())

        // Bind every view of the layout; the id checked last names the missing view
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var missingId = R.id.icLogo
        val icLogo = ViewBindings.findChildViewById(view, R.id.icLogo) as ImageView?
        if (icLogo != null) {
            missingId = R.id.layoutTitle
            // layoutTitle, layoutTrusted, leftImg, progressLayout, rightImg and trusted_by are
            // only checked for presence. The binding keeps only the root, icLogo, loadingImg,
            // progressBar, rlProgress and tvLoading.
            if ((ViewBindings.findChildViewById(view, R.id.layoutTitle) as LinearLayout?) != null) {
                missingId = R.id.layoutTrusted
                if ((ViewBindings.findChildViewById(view, R.id.layoutTrusted) as RelativeLayout?) != null) {
                    missingId = R.id.leftImg
                    if ((ViewBindings.findChildViewById(view, R.id.leftImg) as ImageView?) != null) {
                        missingId = R.id.loadingImg
                        val loadingImg = ViewBindings.findChildViewById(view, R.id.loadingImg) as ImageView?
                        if (loadingImg != null) {
                            missingId = R.id.progressBar
                            val progressBar =
                                ViewBindings.findChildViewById(view, R.id.progressBar) as LinearProgressIndicator?
                            if (progressBar != null) {
                                missingId = R.id.progressLayout
                                if ((ViewBindings.findChildViewById(view, R.id.progressLayout) as LinearLayout?) != null) {
                                    missingId = R.id.rightImg
                                    if ((ViewBindings.findChildViewById(view, R.id.rightImg) as ImageView?) != null) {
                                        missingId = R.id.rlProgress
                                        val rlProgress =
                                            ViewBindings.findChildViewById(view, R.id.rlProgress) as RelativeLayout?
                                        if (rlProgress != null) {
                                            missingId = R.id.trusted_by
                                            if ((ViewBindings.findChildViewById(view, R.id.trusted_by) as TextView?) != null) {
                                                missingId = R.id.tvLoading
                                                val tvLoading =
                                                    ViewBindings.findChildViewById(view, R.id.tvLoading) as TextView?
                                                if (tvLoading != null) {
                                                    // Assumes the layout's root is a RelativeLayout; any
                                                    // other root type throws ClassCastException here.
                                                    val root = view as RelativeLayout
                                                    binding = SplashBinding(
                                                        root,
                                                        icLogo,
                                                        loadingImg,
                                                        progressBar,
                                                        rlProgress,
                                                        tvLoading
                                                    )
                                                    setContentView(root)

                                                    // isScreenResumed is true from onCreate or onStart until
                                                    // the next onPause, onStop or onDestroy. A paused
                                                    // but still visible activity counts as not resumed.
                                                    isScreenResumed = true
                                                    // Bound to the main looper, so anything posted
                                                    // through it runs on the UI thread.
                                                    mainHandler = Handler(Looper.getMainLooper())

                                                    Analytics.logScreen(this, "Splash_Activity")

                                                    val logoAnimatedDrawable =
                                                        AnimatedVectorDrawableCompat.create(
                                                            this,
                                                            R.drawable.remover_logo_anim
                                                        )
                                                    binding!!.icLogo.apply {
                                                        setImageDrawable(logoAnimatedDrawable)
                                                    }

                                                    // Reads the drawable back from icLogo, which is the
                                                    // AnimatedVectorDrawableCompat set just above, and
                                                    // starts the logo animation.
                                                    logoAnimation = (binding!!.icLogo.drawable as Animatable)
                                                    logoAnimation.start()

                                                    // Glide.with(this) ties the load to this activity's
                                                    // lifecycle, so the request stops when the activity
                                                    // is destroyed.
                                                    val requestBuilder = Glide.with(this)
                                                        .load(R.drawable.loading)
                                                    requestBuilder.into(binding!!.loadingImg)

                                                    logoAnimatedDrawable!!.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                                        override fun onAnimationEnd(drawable: Drawable) {
                                                            // Only on API level 24 (N) and below, the ended
                                                            // animation is replaced by the static logo drawable;
                                                            // newer devices keep the last animated frame.
                                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                                                                val activity = this@SplashActivity
                                                                activity.binding!!.icLogo.setImageDrawable(
                                                                    activity.resources.getDrawable(R.drawable.logo)
                                                                )
                                                            }
                                                        }
                                                    })

                                                    // Runs before the first consent request, and only
                                                    // from onCreate.
                                                    AdLauncher.launch(this, AdLoadListener())
                                                    requestConsent()
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if loadingImg is absent,
        // missingId is still R.id.loadingImg, so the message names that resource.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onStart() {
        super.onStart()
        isScreenResumed = true
        // Logged on every start, so each return to the screen shows whether ads were already
        // initialized.
        Log.e(logTag, "onStart: $adsInitialized")

        if (!adsInitialized) {
            // On a fresh launch onCreate has already called requestConsent, so this is a second
            // request; with delayLaunch it runs 3000 ms later.
            if (AppStarter.delayLaunch) {
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        { requestConsent() },
                        3000L
                    )
            } else {
                requestConsent()
            }
        } else {
            // Once ads are initialized, coming back to the screen only restarts loading, with no
            // new consent request.
            startLoading()
        }
    }

    override fun onStop() {
        super.onStop()
        isScreenResumed = false
    }

    fun initializeAds() {
        // getAndSet returns the previous value: the first caller sees false and continues, and
        // every later call returns at once.
        if (initStarted.getAndSet(true)) return

        MobileAds.initialize(this)

        // The delayed path preloads without creating AdManager.instance. The immediate path below
        // makes sure the instance exists first.
        if (AppStarter.delayLaunch) {
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        binding?.tvLoading?.visibility = View.VISIBLE
                        AdManager.preload(this@SplashActivity)
                        startLoading()
                    },
                    3000L
                )
        } else {
            binding?.tvLoading?.visibility = View.VISIBLE

            if (AdManager.instance == null) {
                AdManager.instance = AdManager()
            }

            AdManager.instance?.apply {
                AdManager.preload(this@SplashActivity)
            }
            startLoading()
        }
        // Set as soon as the delayed work is posted, before it has run, so a quick onStart can
        // already take the startLoading path.
        adsInitialized = true
    }

    fun checkPremiumAndShowAd() {
        // With delayLaunch, the whole check moves into PremiumCheckRunnable, posted 3000 ms later
        // on the main thread.
        if (AppStarter.delayLaunch) {
            Handler(Looper.getMainLooper()).postDelayed(
                PremiumCheckRunnable(this),
                3000L
            )
        } else {
            // Any exception from getInstance or isPremium counts as false, which sends the user to
            // PremiumActivity.
            val isPremium =
                try {
                    val premiumManager = PremiumManager.getInstance()
                    premiumManager.isPremium()
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            if (!isPremium) {
                val intent = Intent(this@SplashActivity, PremiumActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the task, so back from PremiumActivity does not
                // return here. The fromSplash extra tells PremiumActivity where it was opened
                // from.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("fromSplash", true)
                startActivity(intent)
                finish()
            } else {
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager()
                }

                AdManager.instance?.apply {
                    // Shows the "Splash" placement, with rlProgress as the view handed to showAd
                    // and an AdShowCallback holding this activity.
                    showAd(
                        this@SplashActivity,
                        "Splash",
                        this@SplashActivity.binding!!.rlProgress,
                        AdShowCallback(
                            this@SplashActivity
                        )
                    )
                }
            }
        }
    }

    fun requestConsent() {
        // Tells UMP that the user is not tagged as under the age of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        val consentInformation = UserMessagingPlatform.getConsentInformation(this)

        val callback =
            ConsentCallback(
                this@SplashActivity,
                2, consentInformation
            )
        val errorListener =
            ConsentErrorListener(
                this@SplashActivity
            )

        // The outcome goes to ConsentCallback when the update succeeds, or to ConsentErrorListener
        // when it fails.
        consentInformation.requestConsentInfoUpdate(this, params, callback, errorListener)
    }

    fun openNextScreen() {
        val intent: Intent

        // The flag defaults to false, so a first run, or any run before it is stored as true,
        // opens LanguageActivity instead of MainActivity.
        if (preference.sharedPreferences.getBoolean("isChecked", false)) {
            intent = Intent(this@SplashActivity, MainActivity::class.java)
        } else {
            // Set before the intent starts, so onboarding can tell it was reached from the splash
            // screen.
            OnBoardingActivity.origin = "splash"
            intent = Intent(this@SplashActivity, LanguageActivity::class.java)
        }

        // Clearing the task and finishing leaves no way back to the splash screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    fun startLoading() {
        // Fails with NullPointerException if binding was never set, for example when onCreate
        // threw.
        binding!!.tvLoading.visibility = View.VISIBLE

        val worker =
            LoadingWorker()
        // Each call starts a separate thread, so calling startLoading several times runs several
        // LoadingRunnables at once.
        Thread(
            LoadingRunnable(
                worker,
                2, this
            )
        ).start()
    }

    override fun onResume() {
        super.onResume()
        isScreenResumed = true
    }

    override fun onPause() {
        super.onPause()
        isScreenResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isScreenResumed = false
    }
}
