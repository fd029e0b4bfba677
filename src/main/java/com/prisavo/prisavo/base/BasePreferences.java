/*
 * Thin wrapper over a private SharedPreferences file named after the concrete subclass's full
 * class name, so each subclass gets its own file. The editor is created once, and every write
 * commits synchronously.
 */
package com.prisavo.prisavo.base;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {

    /**
     * Field initialisers run before the constructor body, and getClass() already reports the
     * subclass, so the constructor opens the subclass's file.
     */
    protected String prefsName = this.getClass().getName();
    protected Context context;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public BasePreferences(Context mContext) {
        this.context = mContext;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    protected int getInt(String key) {
        // -1 is returned for a missing key, so a missing key cannot be told apart from a stored
        // -1.
        return prefs.getInt(key, -1);
    }

    protected void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    protected String getString(String key) {
        return prefs.getString(key, null);
    }

    protected void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
