// Stand-in for android-zxingLibrary's ZXingLibrary: the screen metrics it would cache are not needed here.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
