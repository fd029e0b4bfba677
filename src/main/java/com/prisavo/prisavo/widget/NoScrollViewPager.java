/*
 * ViewPager whose swipe paging is switched off by default. While noScroll is true, onTouchEvent
 * and onInterceptTouchEvent both return false, so the pager neither takes nor intercepts touches
 * and children receive them. Pages then change only through code such as setCurrentItem.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * 是否禁止滑动切换
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }


    /**
     * Passing false restores normal ViewPager touch handling from the next touch event on.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


}
