package com.prisavo.prisavo.api;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Keeps running requests by name.
 */
public class SubscriptionManager {

    private static final SubscriptionManager INSTANCE = new SubscriptionManager();
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSubscription(final String key, final Subscription subscription) {
        subscriptions.put(key, subscription);
        // A finished or cancelled request leaves the map, so it keeps no subscriber (nor the
        // screen it refers to) alive.
        if (subscription instanceof Subscriber) {
            ((Subscriber<?>) subscription).add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    removeSubscription(key, subscription);
                }
            }));
        }
    }

    private synchronized void removeSubscription(String key, Subscription subscription) {
        if (subscriptions.get(key) == subscription) {
            subscriptions.remove(key);
        }
    }
}
