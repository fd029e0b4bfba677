// Stand-in for Azoft CarouselZoomPostLayoutListener under its shrunk name a_2 (a marker; nothing lays out with it).
package com.azoft.carousellayoutmanager;

public class a_2 {
}
