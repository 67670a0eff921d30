// Stand-in for Google Play Billing's Purchase. The billing stand-in never hands one out.
package com.android.billingclient.api;

public final class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private int purchaseState;
    private boolean acknowledged;
    private String purchaseToken;

    private Purchase() {
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
