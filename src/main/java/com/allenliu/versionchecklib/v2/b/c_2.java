package com.allenliu.versionchecklib.v2.b;

import android.app.Dialog;
import android.content.Context;

/**
 * view creator
 */
public interface c_2 {
    /**
     * Create custom Dialog
     * @param context your Context
     * @param dialogParams data for the dialog
     * @return the created Dialog
     */
    Dialog a(Context context, com.allenliu.versionchecklib.v2.a.d dialogParams);
}
