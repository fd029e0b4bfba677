// Stand-in for Baidu Location SDK's BDLocation: a fix whose city and coordinates come from settings (system properties).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;

    /**
     * Values come from system properties with fixed defaults, not from a real fix as in the SDK.
     */
    BDLocation() {
        latitude = Double.parseDouble(System.getProperty("prisavo.location.lat", "22.8231"));
        longitude = Double.parseDouble(System.getProperty("prisavo.location.lng", "108.3733"));
        city = System.getProperty("prisavo.location.city", "南宁市");
        locType = Integer.parseInt(System.getProperty("prisavo.location.type", String.valueOf(TypeGpsLocation)));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }
}
