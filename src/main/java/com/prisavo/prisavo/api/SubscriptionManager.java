package com.prisavo.prisavo.api;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Keeps running requests by name.
 */
public class SubscriptionManager {

    private static final SubscriptionManager INSTANCE = new SubscriptionManager();
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSubscription(String key, Subscription subscription) {
        subscriptions.put(key, subscription);
    }
}
