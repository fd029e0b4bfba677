// Stand-in for Baidu Map SDK's BitmapDescriptor (a marker image).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
