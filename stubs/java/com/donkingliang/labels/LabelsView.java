// Stand-in for donkingliang LabelsView: labels laid out in wrapping rows, one selectable at a time.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection is always single here, and clicking the selected label clears it; the library picks
 * the mode from its selectType attribute or setter.
 */
public class LabelsView extends ViewGroup {
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelected, int position);
    }

    private static final int GAP = 16;
    private OnLabelSelectChangeListener listener;
    private int selected = -1;

    /**
     * The attributes are ignored, so label colours, padding and the 16 px gaps stay fixed, unlike
     * the library, which reads them from XML.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        selected = -1;
        for (int i = 0; i < labels.size(); i++) {
            final int pos = i;
            TextView tv = new TextView(getContext());
            tv.setText(labels.get(i));
            tv.setPadding(24, 8, 24, 8);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int old = selected;
                    if (old >= 0) select(old, false);
                    if (old != pos) select(pos, true);
                }
            });
            addView(tv);
            paint(i, false);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        listener = l;
    }

    public List<Integer> getSelectLabels() {
        List<Integer> list = new ArrayList<>();
        if (selected >= 0) list.add(selected);
        return list;
    }

    private void select(int pos, boolean on) {
        selected = on ? pos : -1;
        paint(pos, on);
        TextView tv = (TextView) getChildAt(pos);
        if (listener != null) listener.onLabelSelectChange(tv, tv.getText().toString(), on, pos);
    }

    private void paint(int pos, boolean on) {
        TextView tv = (TextView) getChildAt(pos);
        tv.setSelected(on);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8);
        bg.setStroke(2, on ? Color.RED : Color.LTGRAY);
        tv.setBackground(bg);
        tv.setTextColor(on ? Color.RED : Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxW = Integer.MAX_VALUE;
        int x = 0, y = 0, rowH = 0, usedW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + c.getMeasuredWidth() > maxW) {
                x = 0;
                y += rowH + GAP;
                rowH = 0;
            }
            x += c.getMeasuredWidth() + GAP;
            usedW = Math.max(usedW, x - GAP);
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(usedW, widthMeasureSpec), resolveSize(y + rowH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, rowH = 0, maxW = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > 0 && x + c.getMeasuredWidth() > maxW) {
                x = 0;
                y += rowH + GAP;
                rowH = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + GAP;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }
}
