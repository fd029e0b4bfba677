// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs with selection and a red dot per tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * The XML attributes are ignored: the selected tab's text is black and the others' gray, with no
 * indicator line. The library styles the tabs and draws an indicator from those attributes.
 */
public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private boolean[] dots = new boolean[0];
    private int current;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list just leaves no tabs here, while the library's setTabData throws for an empty
     * list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        tabs = tabData;
        dots = new boolean[tabData.size()];
        removeAllViews();
        for (int i = 0; i < tabData.size(); i++) {
            final int pos = i;
            TextView tv = new TextView(getContext());
            tv.setText(tabData.get(i).getTabTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pos == current) {
                        if (listener != null) listener.onTabReselect(pos);
                    } else {
                        setCurrentTab(pos);
                        if (listener != null) listener.onTabSelect(pos);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (current >= tabData.size()) current = 0;
        refresh();
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }

    public void setCurrentTab(int position) {
        current = position;
        refresh();
    }

    /** Shows the red dot on a tab. */
    public void a(int position) {
        if (position < dots.length) dots[position] = true;
        refresh();
    }

    /** Hides the red dot of a tab. */
    public void b(int position) {
        if (position < dots.length) dots[position] = false;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean sel = i == current;
            int iconRes = sel ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            Drawable icon = iconRes == 0 ? null : getResources().getDrawable(iconRes);
            Drawable dot = null;
            if (dots[i]) {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                d.setColor(Color.RED);
                d.setSize(12, 12);
                dot = d;
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, dot, null);
            tv.setTextColor(sel ? Color.BLACK : Color.GRAY);
            tv.setTypeface(null, sel ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
