/*
 * Every public method funnels into one private show, which takes a null context as "show nothing"
 * and passes the toast the application context. showHint gives the same short toast as showShort,
 * and showShortIfDebug adds only the debug-build check.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts. A null context (a fragment already detached) shows nothing.
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showHint(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** Only in a debuggable build (AppVersionUtils.isDebug). */
    public static void showShortIfDebug(Context context, CharSequence text) {
        if (AppVersionUtils.isDebug()) {
            show(context, text, Toast.LENGTH_SHORT);
        }
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context != null) {
            // The application context is used so that the toast does not keep a reference to the
            // calling screen.
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }
}
