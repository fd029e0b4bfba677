/*
 * Remembers, for one key, when a call was last let through, and reports whether a new call arrives
 * within 3 seconds of it.
 */
package com.prisavo.prisavo.helper.throttle;

import java.util.Calendar;

/**
 * 检测请求是否是重复请求Bean
 *
 */
public class ThrottleEntry {
    private String key;
    private long lastTime = 0;

    public ThrottleEntry(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns false and restarts the window when more than 3000 ms have passed, otherwise true
     * without touching lastTime. Example: first call at T returns false, T+2000 returns true,
     * T+3500 returns false.
     */
    public boolean tryAcquire() {
        long now = Calendar.getInstance().getTimeInMillis();
        if ((now - lastTime) > 3000L) {
            lastTime = now;
            return false;
        }
        return true;
    }

}
