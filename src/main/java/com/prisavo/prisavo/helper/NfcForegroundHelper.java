package com.prisavo.prisavo.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * NFC foreground dispatch for one screen: while enabled, a tapped card comes to the screen's
 * onNewIntent (EXTRA_TAG) instead of starting another app. Does nothing on a device without NFC.
 */
public class NfcForegroundHelper {

    private Activity activity;
    private final NfcAdapter adapter;

    public NfcForegroundHelper(Activity activity) {
        this.activity = activity;
        this.adapter = NfcAdapter.getDefaultAdapter(activity);
    }

    /** Takes the screen whose onResume/onPause call resume()/pause(). */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public void enableFor(Activity activity) {
        this.activity = activity;
        enable();
    }

    /** Call from onResume: Android only allows dispatch to a resumed screen. */
    public void enable() {
        if (adapter == null) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    public void disable() {
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }

    public void resume() {
        enable();
    }

    public void pause() {
        disable();
    }

    public void enableForegroundDispatch() {
        enable();
    }

    public void disableForegroundDispatch() {
        disable();
    }
}
