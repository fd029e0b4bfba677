// Stand-in for Baidu Map SDK's BaiduMap: keeps the map state and overlays it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatusUpdate status;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update;
    }

    public void clear() {
        overlays.clear();
    }

    /**
     * Overlays are only stored; nothing is drawn, unlike the SDK's map.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }
}
