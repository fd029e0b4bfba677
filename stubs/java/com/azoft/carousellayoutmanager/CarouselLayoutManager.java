// Stand-in for Azoft CarouselLayoutManager: only built and configured by the app, never attached to a list.
package com.azoft.carousellayoutmanager;

public class CarouselLayoutManager {
    private final int orientation;
    private final boolean circle;
    private CarouselZoomPostLayoutListener postLayoutListener;
    private int maxVisibleItems;

    public CarouselLayoutManager(int orientation, boolean circle) {
        this.orientation = orientation;
        this.circle = circle;
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener listener) {
        postLayoutListener = listener;
    }

    public void setMaxVisibleItems(int count) {
        maxVisibleItems = count;
    }
}
