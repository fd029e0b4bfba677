package com.prisavo.prisavo.helper;

import android.os.SystemClock;

/**
 * Lets one tap through per second, app-wide, so a double tap does not start a payment twice.
 */
public class ClickGuard {

    private static final long INTERVAL = 1000;
    private static long lastTime = -INTERVAL;

    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < INTERVAL) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
