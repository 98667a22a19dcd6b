/*
 * A Parcelable bus station whose position travels as two doubles, latitude then longitude, and is
 * rebuilt as a new LatLonPoint when read.
 */
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * One bus station: id, name, position and city code.
 */
public class BusStationItem implements Parcelable {
    public static final Parcelable.Creator<BusStationItem> CREATOR = new BusStationItemCreator();
    private String busStationId;
    private String busStationName;
    private LatLonPoint latLonPoint;
    private String cityCode;

    public BusStationItem(String busStationId, String busStationName, LatLonPoint latLonPoint, String cityCode) {
        this.busStationId = busStationId;
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
        this.cityCode = cityCode;
    }

    BusStationItem(Parcel source) {
        this.busStationId = source.readString();
        this.busStationName = source.readString();
        // Java evaluates arguments left to right, so the first double read, the latitude written
        // first, becomes the constructor's first argument.
        this.latLonPoint = new LatLonPoint(source.readDouble(), source.readDouble());
        this.cityCode = source.readString();
    }

    public String getBusStationId() {
        return this.busStationId;
    }

    public String getBusStationName() {
        return this.busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return this.latLonPoint;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly: id, name, latitude,
     * longitude, city code.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.busStationId);
        dest.writeString(this.busStationName);
        // A null latLonPoint makes this throw NullPointerException, yet the public constructor
        // accepts null.
        dest.writeDouble(this.latLonPoint.getLatitude());
        dest.writeDouble(this.latLonPoint.getLongitude());
        dest.writeString(this.cityCode);
    }
}
