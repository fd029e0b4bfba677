// Stands in for Tencent Bugly's crash-report entry point (the served AAR fails bytecode verification under Robolectric): keeps the settings, reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static String appId;
    public static boolean debug;
    public static boolean developmentDevice;

    public static void init(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
