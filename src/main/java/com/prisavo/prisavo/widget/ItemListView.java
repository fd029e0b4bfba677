/*
 * ListView meant to sit two levels inside a scrolling parent, sharing vertical drags with it. On
 * down and up it asks the grandparent not to intercept, so the list keeps the gesture. During a
 * move, if the finger has gone down from the touch-down point and the stored first visible
 * position is 0, it lets the grandparent intercept again so the outer container scrolls. It needs
 * at least two ancestors, or getParent().getParent() fails.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class ItemListView extends ListView implements AbsListView.OnScrollListener {

    private float touchDownX;

    private float touchDownY;

    /**
     * Updated only in onScrollStateChanged, so it holds the first visible position as of the last
     * scroll-state change, not the live one.
     */
    private int firstVisibleItem;

    public ItemListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public ItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().getParent()
                        .requestDisallowInterceptTouchEvent(true);
                // Start point for the dY and dX computed on later moves.
                touchDownY = ev.getY();
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent()
                        .requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float x = ev.getX();
                float dY = y - touchDownY;
                float dX = x - touchDownX;
                int[] location = new int[2];
                getLocationInWindow(location);
                // listview 向下滑动,且已经到顶部，则父框架滚动
                if (dY > 0 && firstVisibleItem == 0) {
                    // view滑到顶部
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);

                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The onScroll parameter with the same name is not stored; this field changes only here.
        firstVisibleItem = getFirstVisiblePosition();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
