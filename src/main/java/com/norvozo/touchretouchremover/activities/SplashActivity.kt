package com.norvozo.touchretouchremover.activities

import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.d_2
import androidx.activity.j_2

import com.AppStarter
import com.google.android.gms.internal.ads.dz
import com.google.android.gms.internal.ads.jr
import com.google.android.gms.internal.ads.xp
import com.google.android.material.progressindicator.LinearProgressIndicator

import adsclient.AdLogger
import adsclient.ExecutorHolder

import loading.LoadingWorker

import base.BaseCompatActivity
import base.LoadingRunnable

import java.util.concurrent.atomic.AtomicBoolean

import consentinfo.ConsentInformationProvider
import consentinfo.ConsentRequestTask

import callbacks.AdLoadListener
import callbacks.PremiumCheckRunnable
import callbacks.AdShowCallback

import consentflow.ConsentCallback

import utils.Analytics
import utils.AdLauncher
import utils.AdManager
import utils.AppPreferences

import billing.PremiumManager

import adsinit.AdsInitTask
import adsinit.AdsInitBackgroundTask
import adsinit.AdsInitListener
import adsinit.AdsConfig
import adsinit.MobileAdsManager

import remove.unwanted.`object`.R
import databinding.SplashBinding
import consentrequest.ConsentRequestConfig
import animation.DrawableCallback
import animation.AnimatedDrawableLoader
import com.bumptech.glide.b_2
import consentlisteners.ConsentErrorListener
import viewlookup.ViewFinder

class SplashActivity : BaseCompatActivity() {

    var binding: SplashBinding? = null
    lateinit var logoAnimation: Animatable
    var mainHandler: Handler? = null
    var isResumed = false
    var adsInitialized = false
    lateinit var preference: AppPreferences
    val logTag: String = "FirstActivity"
    val initStarted = AtomicBoolean(false)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preference = AppPreferences(this)
        Analytics.setup(this, preference.getSetting().toString())

        // Bind every view of the layout; the id checked last names the missing view
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var missingId = R.id.icLogo
        val icLogo = ViewFinder.findChildView(view, R.id.icLogo) as ImageView?
        if (icLogo != null) {
            missingId = R.id.layoutTitle
            // Views not kept in the binding are still required, and a missing one aborts onCreate
            // the same way.
            if ((ViewFinder.findChildView(view, R.id.layoutTitle) as LinearLayout?) != null) {
                missingId = R.id.layoutTrusted
                if ((ViewFinder.findChildView(view, R.id.layoutTrusted) as RelativeLayout?) != null) {
                    missingId = R.id.leftImg
                    if ((ViewFinder.findChildView(view, R.id.leftImg) as ImageView?) != null) {
                        missingId = R.id.loadingImg
                        val loadingImg = ViewFinder.findChildView(view, R.id.loadingImg) as ImageView?
                        if (loadingImg != null) {
                            missingId = R.id.progressBar
                            val progressBar =
                                ViewFinder.findChildView(view, R.id.progressBar) as LinearProgressIndicator?
                            if (progressBar != null) {
                                missingId = R.id.progressLayout
                                if ((ViewFinder.findChildView(view, R.id.progressLayout) as LinearLayout?) != null) {
                                    missingId = R.id.rightImg
                                    if ((ViewFinder.findChildView(view, R.id.rightImg) as ImageView?) != null) {
                                        missingId = R.id.rlProgress
                                        val rlProgress =
                                            ViewFinder.findChildView(view, R.id.rlProgress) as RelativeLayout?
                                        if (rlProgress != null) {
                                            missingId = R.id.trusted_by
                                            if ((ViewFinder.findChildView(view, R.id.trusted_by) as TextView?) != null) {
                                                missingId = R.id.tvLoading
                                                val tvLoading =
                                                    ViewFinder.findChildView(view, R.id.tvLoading) as TextView?
                                                if (tvLoading != null) {
                                                    // This cast assumes the root of activity_splash is a
                                                    // RelativeLayout.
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

                                                    // isResumed is true from onCreate or onStart until
                                                    // the next onPause, onStop or onDestroy. A paused
                                                    // but still visible activity counts as not resumed.
                                                    isResumed = true
                                                    mainHandler = Handler(Looper.getMainLooper())

                                                    Analytics.logScreen(this, "Splash_Activity")

                                                    val logoAnimatedDrawable =
                                                        AnimatedDrawableLoader.create(
                                                            this,
                                                            R.drawable.remover_logo_anim
                                                        )
                                                    binding!!.icLogo.apply {
                                                        setImageDrawable(logoAnimatedDrawable)
                                                    }

                                                    // If the loader returned null, this cast fails
                                                    // before the callback below is registered.
                                                    logoAnimation = (binding!!.icLogo.drawable as Animatable)
                                                    logoAnimation.start()

                                                    val requestBuilder = b_2.b(this)
                                                        .c(this)
                                                        .l(R.drawable.loading)
                                                    requestBuilder.A(binding!!.loadingImg)

                                                    logoAnimatedDrawable!!.registerCallback(object : DrawableCallback {
                                                        override fun onDrawableReady(drawable: Drawable) {
                                                            // On API 24 and below, the animated logo is replaced
                                                            // by the static logo drawable once the callback
                                                            // fires.
                                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                                                                val activity = this@SplashActivity
                                                                activity.binding!!.icLogo.setImageDrawable(
                                                                    activity.resources.getDrawable(R.drawable.logo)
                                                                )
                                                            }
                                                        }
                                                    })

                                                    // The ad launch is started before the consent
                                                    // request, and neither call waits for the other.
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
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onStart() {
        super.onStart()
        isResumed = true
        Log.e(logTag, "onStart: $adsInitialized")

        // Until initializeAds has finished, every start asks for consent again, either at once or
        // after 3000 ms. onCreate has already called requestConsent once before the first onStart.
        if (!adsInitialized) {
            if (AppStarter.delayLaunch) {
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        d_2(
                            this@SplashActivity,
                            2
                        ),
                        3000L
                    )
            } else {
                requestConsent()
            }
        } else {
            // This runs on every return to the activity once ads are set up, and each call starts
            // a new loading thread.
            startLoading()
        }
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    fun initializeAds() {
        // getAndSet returns the previous value, so only the first call goes on. Every later call
        // returns here, even when the first call threw part-way and never set adsInitialized.
        if (initStarted.getAndSet(true)) return

        val settingsManager = MobileAdsManager.getInstance()

        // Start the ads SDK only once, on the thread chosen by the ads flags
        run init@{
            // The check and the claim sit in one lock, so only one caller moves the manager to
            // initializing. return@init leaves only the run block, so the launch step below still
            // runs when the SDK was already started.
            synchronized(settingsManager.stateLock) {
                if (settingsManager.initializing || settingsManager.initialized) {
                    return@init
                }
                settingsManager.initializing = true
            }
            synchronized(settingsManager.settingLock) {
                try {
                    settingsManager.prepare(this@SplashActivity)
                    settingsManager.settingManager.registerListener(AdsInitListener(settingsManager))
                    settingsManager.settingManager.registerProvider(dz())
                } catch (e: RemoteException) {
                    AdLogger.logError("MobileAdsSettingManager initialization failed", e)
                }
                xp.a(this@SplashActivity)
                // Both flags must be set for either executor path. Otherwise initialize runs on
                // the calling thread, which is the main thread when called from this activity.
                if (jr.a.e() as Boolean && AdsConfig.instance.flags.get(xp.ja) as Boolean) {
                    AdLogger.logInfo("Initializing on bg thread")
                    ExecutorHolder.defaultExecutor.execute(
                        AdsInitBackgroundTask(settingsManager, this@SplashActivity)
                    )
                } else if (jr.b.e() as Boolean && AdsConfig.instance.flags.get(xp.ja) as Boolean) {
                    ExecutorHolder.alternateExecutor.execute(
                        AdsInitTask(settingsManager, this@SplashActivity)
                    )
                } else {
                    AdLogger.logInfo("Initializing on calling thread")
                    settingsManager.initialize(this@SplashActivity)
                }
            }
        }

        // With delayLaunch set, the loading text, the ad preload and startLoading are all skipped
        // here. A task runs 3000 ms later instead.
        if (AppStarter.delayLaunch) {
            Handler(Looper.getMainLooper())
                .postDelayed(
                    j_2(2, this@SplashActivity),
                    3000L
                )
        } else {
            binding?.tvLoading?.visibility = View.VISIBLE

            if (AdManager.instance == null) {
                AdManager.instance = AdManager()
            }

            // preload is called on AdManager itself, not on the instance. The apply only guards on
            // the instance, which the lines above make non-null.
            AdManager.instance?.apply {
                AdManager.preload(this@SplashActivity)
            }
            startLoading()
        }
        // This is set even when delayLaunch deferred the loading work. After it is set, onStart
        // goes straight to startLoading.
        adsInitialized = true
    }

    fun checkPremiumAndShowAd() {
        // With delayLaunch set, the premium check is deferred 3000 ms through PremiumCheckRunnable
        // instead of running now.
        if (AppStarter.delayLaunch) {
            Handler(Looper.getMainLooper()).postDelayed(
                PremiumCheckRunnable(this),
                3000L
            )
        } else {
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
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the
                // splash screen. finish also ends this instance.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("fromSplash", true)
                startActivity(intent)
                finish()
            } else {
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager()
                }

                // binding!! throws if this runs before onCreate has bound the views.
                AdManager.instance?.apply {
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
        val builder = ConsentRequestConfig.Builder()
        // Consent is always requested with underAge false.
        builder.underAge = false
        val requestConfiguration = ConsentRequestConfig(builder)

        val consentProvider = ConsentInformationProvider.from(this)
        val consentInformation = consentProvider.getConsentInformation()

        val callback =
            ConsentCallback(
                this@SplashActivity,
                2, consentInformation
            )
        val ex =
            ConsentErrorListener(
                this@SplashActivity
            )

        // The flag is set under the consent lock before the request is queued. The request itself
        // runs later on the updater's executor, not on this thread.
        synchronized(consentInformation.lock) {
            consentInformation.updateRequested = true
        }
        val updater = consentInformation.updater
        updater.executor.execute(
            ConsentRequestTask(
                updater,
                this,
                requestConfiguration,
                callback,
                ex
            )
        )
    }

    fun openNextScreen() {
        val intent: Intent
        val chk = preference.sharedPrefs

        // With no stored "isChecked" value the default is false, so a first run goes to
        // LanguageActivity.
        if (chk.getBoolean("isChecked", false)) {
            intent = Intent(this@SplashActivity, MainActivity::class.java)
        } else {
            // origin is a static field set before the launch, so it is already "splash" when the
            // next screen starts.
            OnBoardingActivity.origin = "splash"
            intent = Intent(this@SplashActivity, LanguageActivity::class.java)
        }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    fun startLoading() {
        // binding!! throws if startLoading is called before onCreate has bound the views.
        binding!!.tvLoading.visibility = View.VISIBLE

        val worker =
            LoadingWorker()
        // A new raw thread is started on every call. Nothing here stops an earlier one.
        Thread(
            LoadingRunnable(
                worker,
                2, this
            )
        ).start()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isResumed = false
    }
}
