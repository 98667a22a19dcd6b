/*
 * Rebuilds BusStationItem objects from a Parcel for Android's Parcelable mechanism. The untyped
 * Creator methods delegate to typed ones, and createBusStation calls the item's Parcel
 * constructor.
 */
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

final class BusStationItemCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return this.createBusStation(source);
    }

    public Object[] newArray(int size) {
        return this.newBusStationArray(size);
    }

    public BusStationItem createBusStation(Parcel source) {
        return new BusStationItem(source);
    }

    public BusStationItem[] newBusStationArray(int size) {
        return null;
    }
}
