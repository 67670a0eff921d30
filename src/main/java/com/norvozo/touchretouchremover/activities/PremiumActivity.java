/*
 * Shows the premium subscription screen and handles leaving it. onCreate checks every required
 * child view, builds the binding, loads products through AdLauncher and calls setupContent.
 * setupContent picks the product, button text and price line from the iap_key remote value, and
 * shows one close button after a delay set by iap_cross_position and iap_cross_delay. A back press
 * goes to launchIapFlow, which shows an ad whose listener depends on whether the screen was opened
 * from the splash. The binding and selectedProduct fields are shared by these methods.
 */
package com.norvozo.touchretouchremover.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import billing.PremiumProduct;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import listeners.BackClickListener;
import listeners.BackPurchaseListener;
import listeners.ClickRunnable;
import listeners.SplashPurchaseListener;

import remove.unwanted.object.R;

import runnables.DelayedRunnable;

import utils.AdLauncher;
import helpers.AdManager;
import helpers.Analytics;

import callbacks.Callback;

import actions.ClickListener;

import androidx.viewbinding.ViewBindings;

import remove.unwanted.object.databinding.PremiumBinding;

public final class PremiumActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Set only in setupContent, to AdLauncher.trialProduct or AdLauncher.defaultProduct. It stays
     * null when iap_key matches neither the trial nor the default case.
     */
    public PremiumProduct selectedProduct;
    /**
     * Assigned only in onCreate, after every required view is found. It is read through
     * getBinding, which throws while it is unset.
     */
    public PremiumBinding binding;


    /**
     * The fromSplash extra defaults to false. When true, the ad is placed as "IAP_Cross" with a
     * SplashPurchaseListener; otherwise as "IAP_BACK" with a BackPurchaseListener. Both branches
     * pass the rlProgress view, so this needs a built binding.
     */
    public final void launchIapFlow() {
        boolean fromSplash = getIntent().getBooleanExtra("fromSplash", false);
        if (fromSplash) {
            // The AdManager singleton is created on first use, so both branches reach a non-null
            // instance.
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager();
            }
            AdManager adManager = AdManager.instance;
            if (adManager != null) {
                adManager.showAd(this, "IAP_Cross", getBinding().rlProgress, new SplashPurchaseListener(this, 0));
                return;
            }
            return;
        }

        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        AdManager adManager = AdManager.instance;
        if (adManager != null) {
            adManager.showAd(this, "IAP_BACK", getBinding().rlProgress, new BackPurchaseListener(this, 2));
        }
    }

    /**
     * The "isChecked" flag in the "ObjectPreference" file defaults to false, which leads to
     * LanguageActivity.
     */
    public final void openNextScreen() {
        SharedPreferences sharedPreferences = getSharedPreferences("ObjectPreference", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        Intent intent;
        // isChecked true goes straight to MainActivity. Otherwise origin is set before
        // LanguageActivity starts, so that static must be assigned first.
        if (sharedPreferences.getBoolean("isChecked", false)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            OnBoardingActivity.Companion.setOrigin("splash");
            intent = new Intent(this, LanguageActivity.class);
        }

        // NEW_TASK with CLEAR_TASK replaces the whole back stack, so the next screen becomes the
        // root and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent; its root is cast to RelativeLayout when the
        // binding is built.
        View inflate = getLayoutInflater().inflate(R.layout.activity_premium, null, false);
        // id always holds the view being checked. If a lookup returns null, the exception below
        // names that view. For example, a missing crossTwo leaves id at R.id.crossTwo, and the
        // message ends with its resource name.
        int id = R.id.RL_table;
        // Several views, such as RL_table, Rl_upattributes and basic, are only checked for
        // presence and are not kept in the binding.
        if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.RL_table)) != null) {
            id = R.id.Rl_upattributes;
            if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.Rl_upattributes)) != null) {
                id = R.id.basic;
                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.basic)) != null) {
                    id = R.id.btnSub;
                    AppCompatButton btnSub = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btnSub);
                    if (btnSub != null) {
                        id = R.id.crossBtn;
                        ImageView crossBtn = (ImageView) ViewBindings.findChildViewById(inflate, R.id.crossBtn);
                        if (crossBtn != null) {
                            id = R.id.crossTwo;
                            ImageView crossTwo = (ImageView) ViewBindings.findChildViewById(inflate, R.id.crossTwo);
                            if (crossTwo != null) {
                                id = R.id.layoutBottom;
                                if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layoutBottom)) != null) {
                                    id = R.id.llWeekly;
                                    if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llWeekly)) != null) {
                                        id = R.id.loadingImg;
                                        ImageView loadingImg = (ImageView) ViewBindings.findChildViewById(inflate, R.id.loadingImg);
                                        if (loadingImg != null) {
                                            id = R.id.preiumum;
                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.preiumum)) != null) {
                                                id = R.id.rlData;
                                                if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.rlData)) != null) {
                                                    id = R.id.rlProgress;
                                                    RelativeLayout rlProgress = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rlProgress);
                                                    if (rlProgress != null) {
                                                        id = R.id.tableattributes;
                                                        if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.tableattributes)) != null) {
                                                            id = R.id.toolBar;
                                                            if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.toolBar)) != null) {
                                                                id = R.id.txtWeekly;
                                                                TextView txtWeekly = (TextView) ViewBindings.findChildViewById(inflate, R.id.txtWeekly);
                                                                if (txtWeekly != null) {
                                                                    id = R.id.txtWeeklyOffer;
                                                                    TextView txtWeeklyOffer = (TextView) ViewBindings.findChildViewById(inflate, R.id.txtWeeklyOffer);
                                                                    if (txtWeeklyOffer != null) {
                                                                        // Only the root and the seven views read later go
                                                                        // into the binding.
                                                                        binding = new PremiumBinding((RelativeLayout) inflate, btnSub, crossBtn, crossTwo, loadingImg, rlProgress, txtWeekly, txtWeeklyOffer);
                                                                        // The binding must be assigned before this point,
                                                                        // because getBinding throws until it is set.
                                                                        // setupContent relies on this too.
                                                                        setContentView(getBinding().root);
                                                                        AdLauncher.load(this, new Callback(1, this));
                                                                        setupContent();
                                                                        // Glide loads the loading drawable into loadingImg.
                                                                        com.bumptech.glide.Glide.with(this).load(R.drawable.loading).into(getBinding().loadingImg);
                                                                        Analytics.logEvent(this, "Premium_Activity");
                                                                        return;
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
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Two remote-config switches run in order: the first chooses the product and texts, the second
     * chooses which close button appears. The subscribe listener is attached last.
     */
    public final void setupContent() {
        PremiumBinding binding = getBinding();

        binding.crossBtn.setOnClickListener(new BackClickListener(this));
        binding.crossTwo.setOnClickListener(new ClickRunnable(1, this));

        // An empty value falls through to "trial". Any value other than "", "trial" and "default"
        // leaves the button text and price line as laid out, and leaves selectedProduct unset.
        switch (Analytics.getConfigValue("iap_key")) {
            case "":
            case "trial":
                binding.btnSub.setText("Start Free Trial");
                selectedProduct = AdLauncher.trialProduct;
                binding.txtWeeklyOffer.setVisibility(View.GONE);
                StringBuilder firstTrialText = new StringBuilder("After FREE ");
                PremiumProduct product = selectedProduct;
                String billingPeriod = null;
                if (product != null) {
                    List<PremiumProduct.SubscriptionOffer> offers = product.offers;
                    if (offers != null) {
                        // Only the first offer and, below, its first pricing phase are read to
                        // find the trial length.
                        PremiumProduct.SubscriptionOffer subscriptionOffer = offers.get(0);

                        if (subscriptionOffer != null) {
                            PremiumProduct.OfferDetails details = subscriptionOffer.details;
                            if (details != null) {
                                ArrayList<PremiumProduct.PricingPhase> pricingPhases = details.phases;
                                if (pricingPhases != null) {
                                    PremiumProduct.PricingPhase phase = pricingPhases.get(0);
                                    if (phase != null) {
                                        // billingPeriod is an ISO 8601 duration string, which the
                                        // switch below turns into a label.
                                        billingPeriod = phase.billingPeriod;
                                    }
                                }
                            }
                        }
                    }
                }

                String freeTrialDays;
                if (billingPeriod != null) {
                    // P7D and P1W both give "7-day". For example, P3D produces "After FREE 3-day
                    // Trial, renews at " followed by the formatted price and " billed every week".
                    // An unlisted period such as P14D, or no period, gives an empty label and
                    // leaves two spaces between "FREE" and "Trial".
                    switch (billingPeriod) {
                        case "P7D":
                        case "P1W":
                            freeTrialDays = "7-day";
                            break;
                        case "P3D":
                            freeTrialDays = "3-day";
                            break;
                        case "P4D":
                            freeTrialDays = "4-day";
                            break;
                        case "P5D":
                            freeTrialDays = "5-day";
                            break;
                        case "P6D":
                            freeTrialDays = "6-day";
                            break;
                        default:
                            freeTrialDays = "";
                            break;
                    }
                } else {
                    freeTrialDays = "";
                }
                String textTrial = firstTrialText.append(freeTrialDays).append(" Trial, renews at ").append(AdLauncher.formatPrice(1, selectedProduct)).append(" billed every week").toString();
                binding.txtWeekly.setText(textTrial);
                break;
            case "default":
                binding.btnSub.setText("Go Premium");
                selectedProduct = AdLauncher.defaultProduct;
                binding.txtWeeklyOffer.setVisibility(View.GONE);
                // For example, a formatted price of "$2.99" gives "Just $2.99/week".
                String textDefault = "Just " + AdLauncher.formatPrice(0, selectedProduct) + "/week";
                binding.txtWeekly.setText(textDefault);
                break;
        }

        // An empty value falls through to "left". Any value other than "", "left" and "right"
        // changes neither button and schedules no delayed reveal.
        switch (Analytics.getConfigValue("iap_cross_position")) {
            case "":
            case "left":
                // INVISIBLE keeps the hidden button's space in the layout, so the visible one does
                // not shift.
                binding.crossBtn.setVisibility(View.INVISIBLE);
                showCrossAfterDelay(binding.crossTwo);
                break;
            case "right":
                showCrossAfterDelay(binding.crossBtn);
                binding.crossTwo.setVisibility(View.INVISIBLE);
                break;
        }

        binding.btnSub.setOnClickListener(new ClickListener(3, this));
    }

    /**
     * The reveal runs on the main looper. The iap_cross_delay value is in seconds, so 3 gives a
     * 3000 ms delay.
     */
    public static void showCrossAfterDelay(ImageView imageView) {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(3, imageView), Analytics.getNumber("iap_cross_delay") * 1000);
    }


    /**
     * super is not called, so back does not close the screen directly. It always goes through the
     * ad flow in launchIapFlow.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public final void onBackPressed() {
        launchIapFlow();
    }

    public final PremiumBinding getBinding() {
        PremiumBinding premiumBinding = binding;
        if (premiumBinding != null) {
            return premiumBinding;
        }
        // If binding is unset, throwUninitializedPropertyAccessException throws; the throw null
        // after it only satisfies the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
