// Stand-in for Baidu Map SDK's OverlayOptions (base of map overlays).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
