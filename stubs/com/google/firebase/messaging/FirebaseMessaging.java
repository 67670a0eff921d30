// Stand-in for Firebase (not served by the registries): plain local work, no network.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** No server to subscribe with: nothing to do. */
    public void subscribeToTopic(String topic) {
    }
}
