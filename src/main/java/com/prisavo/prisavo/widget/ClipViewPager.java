/*
 * Lets a tap on a visible neighbouring page select that page, on top of normal ViewPager swiping.
 * Touch down records the position. On touch up, a movement of at most 10 px on both axes counts as
 * a tap, and the child under the finger becomes the current item. Every child must carry its page
 * index as an Integer tag, since both methods cast it. The event is then passed to ViewPager as
 * usual.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁切页面的ViewPager
 */
public class ClipViewPager extends ViewPager {
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP.
     */
    private float downX;
    private float downY;
    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getX();
            float upY = ev.getY();
            // 移动距离超过10则不视为点击事件
            if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) {
                return super.dispatchTouchEvent(ev);
            }

            // 分发点击事件
            View targetView = findTouchedChild(ev);
            if (targetView != null) {
                // The tag holds the child's page index; a child without an Integer tag makes this
                // cast fail.
                int index = (Integer)targetView.getTag();
                if (getCurrentItem() != index) {
                    setCurrentItem(index);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 寻找当前被点击的子view
     */
    private View findTouchedChild(MotionEvent event) {
        // 获取所有子View, 判定哪个子View是点击区域
        int childCount = getChildCount();
        int currentItem = getCurrentItem();
        View targetView;

        //当前手指按下的x,y坐标
        float x;
        float y;

        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            targetView = getChildAt(i);
            int index = (Integer)targetView.getTag();

            //获取子View在屏幕的坐标
            targetView.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = location[0] + targetView.getWidth();
            int bottom = location[1] + targetView.getHeight();

            // Example, width 600: earlier pages shift both edges left by about 600*0.4*0.5 +
            // 600*0.2*0.5 = 180, the current page's left edge moves right by 120, and later pages
            // shift left by 60. The int fields truncate each result.
            if (index < currentItem) {
                right -= targetView.getWidth() * 0.39999998F * 0.5 + targetView.getWidth() * Math.abs(-0.20000005F)
                        * 0.5;
                left -= targetView.getWidth() * 0.39999998F * 0.5 + targetView.getWidth() * Math.abs(-0.20000005F)
                        * 0.5;
            } else if (index == currentItem) {
                left += targetView.getWidth() * Math.abs(-0.20000005F);
            } else if (index > currentItem) {
                right -= targetView.getWidth() * Math.abs(-0.20000005F) * 0.5;
                left -= targetView.getWidth() * Math.abs(-0.20000005F) * 0.5;
            }

            //获取当前手指的坐标
            x = event.getRawX();
            y = event.getRawY();
            if (x > left && x < right && y > top && y < bottom) {
                return targetView;
            }
        }

        return null;
    }
}
