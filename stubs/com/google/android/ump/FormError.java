// Stand-in for the User Messaging Platform consent SDK (not served by the registries): plain local work, no network.
package com.google.android.ump;

public class FormError {
    public FormError(int errorCode, String message) {
    }
}
