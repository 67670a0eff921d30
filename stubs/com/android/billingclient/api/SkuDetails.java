// Stand-in for Google Play Billing's SkuDetails. Test code builds one and places it in
// BillingClient.placedSkus.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
