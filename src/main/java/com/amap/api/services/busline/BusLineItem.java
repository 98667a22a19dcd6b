/*
 * A Parcelable bus line whose stations are parcelled as a typed list of BusStationItem.
 * writeToParcel and the Parcel constructor must keep the same order: id, name, city code,
 * stations. The first and last stations in the list supply the origin and terminal names.
 */
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus line: id, name, city code and its stations in order.
 */
public class BusLineItem implements Parcelable {
    public static final Parcelable.Creator<BusLineItem> CREATOR = new BusLineItemCreator();
    private String busLineId;
    private String busLineName;
    private String cityCode;
    /**
     * Starts as an empty list so the Parcel constructor has a list to fill; the public constructor
     * replaces it with the caller's list.
     */
    private List<BusStationItem> busStations = new ArrayList<BusStationItem>();

    public BusLineItem(String busLineId, String busLineName, String cityCode, List<BusStationItem> busStations) {
        this.busLineId = busLineId;
        this.busLineName = busLineName;
        this.cityCode = cityCode;
        // Keeps the caller's list itself, not a copy. A null list makes the station getters throw
        // NullPointerException.
        this.busStations = busStations;
    }

    BusLineItem(Parcel source) {
        this.busLineId = source.readString();
        this.busLineName = source.readString();
        this.cityCode = source.readString();
        // readTypedList fills the list in place, which is why the field needs its initial empty
        // list here.
        source.readTypedList(this.busStations, BusStationItem.CREATOR);
    }

    public String getBusLineId() {
        return this.busLineId;
    }

    public String getBusLineName() {
        return this.busLineName;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public List<BusStationItem> getBusStations() {
        // Returns the stored list, so changes made through it change this item.
        return this.busStations;
    }

    public String getOriginatingStation() {
        // An empty list gives null instead of an exception, and a line with one station has the
        // same origin and terminal.
        return this.busStations.isEmpty() ? null : this.busStations.get(0).getBusStationName();
    }

    public String getTerminalStation() {
        return this.busStations.isEmpty() ? null : this.busStations.get(this.busStations.size() - 1).getBusStationName();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.busLineId);
        dest.writeString(this.busLineName);
        dest.writeString(this.cityCode);
        dest.writeTypedList(this.busStations);
    }
}
