// Stand-in for Azoft CarouselZoomPostLayoutListener (a marker; nothing lays out with it).
package com.azoft.carousellayoutmanager;

public class CarouselZoomPostLayoutListener {
}
