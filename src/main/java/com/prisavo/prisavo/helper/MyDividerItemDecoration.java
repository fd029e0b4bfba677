/*
 * Reserves size pixels after every item in getItemOffsets, then paints a rectangle in that gap for
 * each visible child in onDraw, which draws beneath the items. Both use the orientation passed in,
 * and any value other than LinearLayoutManager.VERTICAL is treated as horizontal, so it must match
 * the list's layout manager. The last item gets a divider too.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given thickness (px) and colour (resource) after each item: below it in a
 * vertical list, to its right in a horizontal one.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public MyDividerItemDecoration(Context context, int orientation, int size, int colorRes) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Offsets lie outside the child's margins, so the gap begins at its bottom plus
                // bottom margin; bottom 200, margin 8, size 2 paints rows 208 to 210 across the
                // parent's width inside its padding.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
