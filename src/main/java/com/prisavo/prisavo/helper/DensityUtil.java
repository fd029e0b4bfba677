package com.prisavo.prisavo.helper;

import android.content.Context;

/**
 * dp to pixels with the screen density, rounded.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }
}
