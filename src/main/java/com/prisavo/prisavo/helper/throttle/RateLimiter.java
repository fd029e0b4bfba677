package com.prisavo.prisavo.helper.throttle;

/**
 * 检测请求是否是重复请求
 *
 */
public class RateLimiter {

    /**
     * Only the 20 most recent keys are tracked; an older key that drops out is treated as new
     * again.
     */
    private static BoundedQueue<ThrottleEntry> recentCalls = new BoundedQueue<>(20);

    /**
     * Returns true when the same key was seen within the last 3 seconds. With a null entry the
     * calling method's name is used as the key: depth 1 of a new Throwable's trace, which is the
     * direct caller on every runtime.
     */
    public static boolean isRepeatedCall(Object entry) {
        String key;

        if (entry == null) {
            key = new Throwable().getStackTrace()[1].getMethodName();
        } else {
            key = entry.toString();
        }

        // A known key reuses its entry, so the time window is kept per key.
        for (ThrottleEntry c : recentCalls.items()) {
            if (c.getKey().equals(key)) {
                return c.tryAcquire();
            }
        }

        ThrottleEntry throttleEntry = new ThrottleEntry(key);
        recentCalls.add(throttleEntry);

        return throttleEntry.tryAcquire();
    }
}
