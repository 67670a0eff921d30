/*
 * Copies a billing ProductDetails into plain nested objects. Each subscription offer keeps its
 * token and its pricing phases, each as a billing period and formatted price, in the store's
 * order.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

// A store subscription product as the premium screen reads it; productDetails is what the
// purchase flow is started with.
public class PremiumProduct {
    public final ProductDetails productDetails;
    /**
     * Stays null when the product has no subscription offers, such as a one-time product, so
     * readers must check for null first.
     */
    public List<SubscriptionOffer> offers;

    public PremiumProduct(ProductDetails productDetails) {
        this.productDetails = productDetails;
        if (productDetails.getSubscriptionOfferDetails() != null) {
            offers = new ArrayList<>();
            for (ProductDetails.SubscriptionOfferDetails offer : productDetails.getSubscriptionOfferDetails()) {
                offers.add(new SubscriptionOffer(offer));
            }
        }
    }

    public static class SubscriptionOffer {
        /**
         * The token that identifies this offer when a purchase of it is started.
         */
        public final String offerToken;
        public final OfferDetails details;

        SubscriptionOffer(ProductDetails.SubscriptionOfferDetails offer) {
            offerToken = offer.getOfferToken();
            details = new OfferDetails(offer.getPricingPhases().getPricingPhaseList());
        }
    }

    public static class OfferDetails {
        public final ArrayList<PricingPhase> phases = new ArrayList<>();

        OfferDetails(List<ProductDetails.PricingPhase> list) {
            for (ProductDetails.PricingPhase phase : list) {
                phases.add(new PricingPhase(phase.getBillingPeriod(), phase.getFormattedPrice()));
            }
        }
    }

    public static class PricingPhase {
        /**
         * billingPeriod holds the store's ISO 8601 duration, for example P1M for one month or P1Y
         * for one year; formattedPrice already includes the currency.
         */
        public final String billingPeriod;
        public final String formattedPrice;

        PricingPhase(String billingPeriod, String formattedPrice) {
            this.billingPeriod = billingPeriod;
            this.formattedPrice = formattedPrice;
        }
    }
}
