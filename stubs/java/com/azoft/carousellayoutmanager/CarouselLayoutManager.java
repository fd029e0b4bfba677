// Stand-in for Azoft CarouselLayoutManager: only built and configured by the app, never attached to a list.
package com.azoft.carousellayoutmanager;

public class CarouselLayoutManager {
    private final int orientation;
    private final boolean circle;
    private a_2 postLayoutListener;
    private int maxVisibleItems;

    public CarouselLayoutManager(int orientation, boolean circle) {
        this.orientation = orientation;
        this.circle = circle;
    }

    /** setPostLayoutListener. */
    public void a(a_2 listener) {
        postLayoutListener = listener;
    }

    /** setMaxVisibleItems. */
    public void a(int count) {
        maxVisibleItems = count;
    }
}
