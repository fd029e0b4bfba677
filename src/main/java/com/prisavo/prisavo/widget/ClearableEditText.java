/*
 * EditText with a clear control at its right end while it holds text; tapping the control empties it.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearableEditText extends EditText {
    /**
     * Stays null until the second constructor sets it; updateClear and onTouchEvent use it both to
     * detect the icon and to compare against it.
     */
    private Drawable clear;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The icon is a square 1.5 times the text size, e.g. 24 px for 16 px text.
        int size = (int) (getTextSize() * 1.5f);
        clear.setBounds(0, 0, size, size);
        updateClear();
    }

    private void updateClear() {
        if (clear == null) return; // called from super's constructor before clear exists
        Drawable[] d = getCompoundDrawables();
        Drawable right = length() > 0 ? clear : null;
        // Index 2 is the right-hand drawable. The drawables are replaced only when the icon has to
        // appear or go, and the other three sides are kept.
        if (d[2] != right) setCompoundDrawables(d[0], d[1], right, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight covers the icon and its padding, so this is a touch on the icon's
        // strip at the right edge while it is shown.
        if (getCompoundDrawables()[2] == clear && clear != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Every event in the strip is consumed, which keeps the tap from moving the cursor;
            // the text clears only when the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
