// Stand-in for the map search SDK's named point to share (com.amap.api.services.core.LatLonSharePoint).
package com.amap.api.services.core;

public class LatLonSharePoint extends LatLonPoint {
    private String sharePointName;

    public LatLonSharePoint(double latitude, double longitude, String name) {
        super(latitude, longitude);
        this.sharePointName = name;
    }

    public String getSharePointName() {
        return sharePointName;
    }
}
