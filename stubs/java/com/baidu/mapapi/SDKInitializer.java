// Stand-in for Baidu Map SDK's SDKInitializer: nothing to set up without the native map engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
