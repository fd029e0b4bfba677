/*
 * Writes debug messages to Android's log under one fixed tag, unless enabled is false.
 */
package com.b.a.a.b;

import android.util.Log;

/**
 * 日志模块
 */
public class Logger {
    public static boolean enabled = true;
    /**
     * 输出日志
     * @param message
     */
    public static void log(String message) {
        if (!enabled) {
            return;
        }
        Log.d("<<log String>>:", message);
    }
}
