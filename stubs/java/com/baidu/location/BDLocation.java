// Stand-in for Baidu Location SDK's BDLocation: a fix whose city and coordinates come from settings (system properties).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation() {
        latitude = Double.parseDouble(System.getProperty("prisavo.location.lat", "22.8231"));
        longitude = Double.parseDouble(System.getProperty("prisavo.location.lng", "108.3733"));
        city = System.getProperty("prisavo.location.city", "南宁市");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
