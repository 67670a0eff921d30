package billing;

import com.AppStarter;
import com.android.billingclient.api.Purchase;
import com.norvozo.touchretouchremover.activity.ApplicationController;

import java.util.List;

// Premium state as the store last reported it: premium only while it lists a purchased item.
public class PremiumManager {
    private static PremiumManager instance;
    private boolean premium;

    public static synchronized PremiumManager getInstance() {
        if (instance == null) instance = new PremiumManager();
        return instance;
    }

    public boolean isPremium() {
        return premium;
    }

    // Called with the store's answer only.
    public void setPurchases(List<Purchase> purchases) {
        premium = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) premium = true;
        }
        AppStarter.isPremium = premium;
        ApplicationController.isPurchaseApp = premium;
    }
}
