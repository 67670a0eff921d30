// Stand-in for the User Messaging Platform consent SDK (not served by the registries): plain local work, no network.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The update succeeds on the main looper, as soon as it runs; no consent form is required. Test
 * code may set {@link #error}: updates then fail with it.
 */
public class ConsentInformation {
    public static FormError error;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        FormError failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) onFailure.onConsentInfoUpdateFailure(failure);
            else onSuccess.onConsentInfoUpdateSuccess();
        });
    }
}
