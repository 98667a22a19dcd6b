/*
 * The Parcelable.Creator that Android uses to rebuild TimerFormat objects from a Parcel through
 * the protected Parcel constructor, and to allocate typed TimerFormat arrays.
 */
package com.calmebex.market.detail.view.timerview.helper;

import android.os.Parcel;
import android.os.Parcelable;

final class TimerFormatCreator implements Parcelable.Creator<TimerFormat> {
    TimerFormatCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public TimerFormat createFromParcel(Parcel source) {
        return new TimerFormat(source);
    }

    @Override // android.os.Parcelable.Creator
    public TimerFormat[] newArray(int size) {
        return new TimerFormat[size];
    }
}
