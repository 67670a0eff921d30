// Stand-in for Google Play Billing's Purchase. The billing stand-in never hands one out; test code
// may build one from its JSON, as the real class is built.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private int purchaseState;
    private boolean acknowledged;
    private String purchaseToken;

    /** The JSON's "purchaseState" 4 is pending, any other value purchased, as in the real class. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        purchaseState = json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
        acknowledged = json.optBoolean("acknowledged", true);
        purchaseToken = json.optString("purchaseToken");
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
