// Stand-in for Firebase (not served by the registries): plain local work, no network.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The topics subscribed to (no server: they are only kept here). */
    public static final Set<String> subscribedTopics = new LinkedHashSet<>();

    public void subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
    }
}
