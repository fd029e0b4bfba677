// Stand-in for RollViewPager's ColorPointHintView: a row of dots marking the current banner page.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPointHintView extends LinearLayout {
    private final int focusColor, normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots with the one at current in the focus colour. */
    public void show(int count, int current) {
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                LayoutParams lp = new LayoutParams(16, 16);
                lp.setMargins(6, 12, 6, 12);
                addView(new View(getContext()), lp);
            }
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? focusColor : normalColor);
            getChildAt(i).setBackground(d);
        }
    }
}
