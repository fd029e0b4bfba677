// Stand-in for leochuan ViewPagerLayoutManager's ScaleLayoutManager: a horizontal list with a gap between items.
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Items are neither scaled nor snapped here; the library's ScaleLayoutManager shrinks items by
 * their distance from centre.
 */
public class ScaleLayoutManager extends LinearLayoutManager {
    private final RecyclerView.ItemDecoration gap;

    public ScaleLayoutManager(Context context, final int itemSpace) {
        super(context, HORIZONTAL, false);
        gap = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(itemSpace / 2, 0, itemSpace / 2, 0);
            }
        };
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(gap);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(gap);
        super.onDetachedFromWindow(view, recycler);
    }
}
