/*
 * Rebuilds BusLineItem objects from a Parcel for Android's Parcelable mechanism. The untyped
 * Creator methods delegate to typed ones, and createBusLine calls the item's Parcel constructor.
 */
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

final class BusLineItemCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return this.createBusLine(source);
    }

    public Object[] newArray(int size) {
        return this.newBusLineArray(size);
    }

    public BusLineItem createBusLine(Parcel source) {
        return new BusLineItem(source);
    }

    public BusLineItem[] newBusLineArray(int size) {
        return null;
    }
}
