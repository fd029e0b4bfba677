package com.prisavo.prisavo.api;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Requests registered under a name, so that a screen can cancel them by that name or all at once.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, Subscription> registered = new HashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, Subscription subscription) {
        registered.put(key, subscription);
    }

    public synchronized void unregister(String key) {
        Subscription s = registered.remove(key);
        if (s != null) {
            s.unsubscribe();
        }
    }

    public synchronized void unregisterAll() {
        for (Subscription s : registered.values()) {
            s.unsubscribe();
        }
        registered.clear();
    }
}
