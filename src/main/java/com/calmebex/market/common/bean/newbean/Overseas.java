/*
 * Carries two Strings through both Java serialization and an Android Parcel. writeToParcel writes
 * overseasDelivery and then color, and the Parcel constructor reads them back in that same order,
 * so the two methods must stay matched.
 */
package com.calmebex.market.common.bean.newbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Overseas delivery label of a goods and the colour it is drawn in.
 */
public class Overseas implements Parcelable, Serializable {
    private String overseasDelivery;
    private String color;

    public Overseas() {
    }

    /**
     * Reads in the exact order writeToParcel writes; a new field must go at the same position in
     * both, or values land in the wrong field.
     */
    protected Overseas(Parcel in) {
        overseasDelivery = in.readString();
        color = in.readString();
    }

    public String getOverseasDelivery() {
        return overseasDelivery;
    }

    public void setOverseasDelivery(String overseasDelivery) {
        this.overseasDelivery = overseasDelivery;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only Strings, and no file descriptors, are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(overseasDelivery);
        dest.writeString(color);
    }

    /**
     * Android's Parcelable machinery looks up this public static CREATOR to rebuild instances;
     * newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<Overseas> CREATOR = new Creator<Overseas>() {
        @Override
        public Overseas createFromParcel(Parcel in) {
            return new Overseas(in);
        }

        @Override
        public Overseas[] newArray(int size) {
            return new Overseas[size];
        }
    };
}
