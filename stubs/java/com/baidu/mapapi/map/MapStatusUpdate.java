// Stand-in for Baidu Map SDK's MapStatusUpdate (a change of zoom or centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final MapStatus status;
    final LatLng center;

    MapStatusUpdate(MapStatus status, LatLng center) {
        this.status = status;
        this.center = center;
    }
}
