/*
 * Every call shares one static BillingClient. launch and load both go through connect, which
 * builds the client on first use and then starts a connection. After a successful setup, launch
 * first reads active subscriptions into PremiumManager and then loads products, while load goes
 * straight to products. Both paths end in listener.onReady, which also runs at once when setup
 * fails. loadProducts fills trialProduct and defaultProduct, which purchase and formatPrice then
 * read; purchase also needs connect to have built the client.
 */
package utils;

import android.app.Activity;

import billing.PremiumManager;
import billing.PremiumProduct;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The app's store billing: connects, reads the purchases, loads the two weekly subscription
// products the premium screen offers and starts the purchase flow.
public final class AdLauncher {
    /**
     * Both ids go into one product query, and the returned details are matched against them to
     * fill trialProduct and defaultProduct.
     */
    public static final String TRIAL_ID = "premium_weekly_trial";
    public static final String DEFAULT_ID = "premium_weekly";

    /**
     * Cleared at the start of each product answer and refilled only for ids present in it; a
     * failed setup leaves them as they were.
     */
    public static PremiumProduct trialProduct;
    public static PremiumProduct defaultProduct;
    /**
     * Built once from the application context and kept for the process, so later connects reuse it
     * and its purchase listener.
     */
    private static BillingClient client;

    // Called on the main thread once billing answered, with or without products.
    public interface Listener {
        void onReady();
    }

    /**
     * Subscriptions are read before products, so PremiumManager already holds the purchases when
     * onReady runs; a non-OK purchase answer still loads products but leaves PremiumManager
     * untouched.
     */
    public static void launch(Activity activity, Listener listener) {
        connect(activity, listener, () -> client.queryPurchasesAsync(BillingClient.ProductType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                PremiumManager.getInstance().setPurchases(purchases);
            }
            loadProducts(listener);
        }));
    }

    /**
     * Same path as launch without the purchase query, so PremiumManager is not updated here.
     */
    public static void load(Activity activity, Listener listener) {
        connect(activity, listener, () -> loadProducts(listener));
    }

    public static void purchase(Activity activity, PremiumProduct product) {
        // A null product, such as one whose id was missing from the last answer, starts no flow.
        if (product == null) return;
        // The flow always uses the first offer's token, so that offer decides the terms shown.
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product.productDetails)
                .setOfferToken(product.offers.get(0).offerToken)
                .build();
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    // The price of the first offer's pricing phase number `phase`, "" when there is none.
    public static String formatPrice(int phase, PremiumProduct product) {
        if (product == null || product.offers == null) return "";
        List<PremiumProduct.PricingPhase> phases = product.offers.get(0).details.phases;
        // Example: with first-offer phases [trial, weekly], phase 1 gives the weekly formatted
        // price and phase 2 gives an empty string.
        return phase < phases.size() ? phases.get(phase).formattedPrice : "";
    }

    private static void connect(Activity activity, Listener listener, Runnable onConnected) {
        if (client == null) {
            client = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener((result, purchases) -> {
                        // Purchases from a billing flow arrive here; a failed or cancelled flow,
                        // or a null list, leaves PremiumManager unchanged.
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            PremiumManager.getInstance().setPurchases(purchases);
                        }
                    })
                    .enablePendingPurchases()
                    .build();
        }
        // A new connection is started on every call, even when the client already exists.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onConnected.run();
                } else {
                    // Setup failures still call onReady, so the caller is not left waiting; the
                    // products keep their earlier values.
                    listener.onReady();
                }
            }

            // A dropped connection is not reported; the next launch or load starts a connection
            // again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private static void loadProducts(Listener listener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : new String[]{TRIAL_ID, DEFAULT_ID}) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, list) -> {
            // Cleared first so that a product missing from this answer reads as null instead of a
            // stale value.
            trialProduct = null;
            defaultProduct = null;
            // Each returned detail is matched by id, and any other id is ignored.
            for (ProductDetails details : list) {
                if (TRIAL_ID.equals(details.getProductId())) trialProduct = new PremiumProduct(details);
                if (DEFAULT_ID.equals(details.getProductId())) defaultProduct = new PremiumProduct(details);
            }
            listener.onReady();
        });
    }
}
