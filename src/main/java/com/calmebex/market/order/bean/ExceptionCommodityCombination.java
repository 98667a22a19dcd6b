/*
 * Parcelable sub-item of a commodity, with four strings written and read in the same fixed order
 * so it can be nested inside ExceptionCommodity's parcel.
 */
package com.calmebex.market.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExceptionCommodityCombination implements Parcelable {

    public String sub_id;
    public String sub_name;
    public String sub_qty;
    public String sub_specificate;

    /**
     * The no-arg constructor leaves every field null until assigned.
     */
    public ExceptionCommodityCombination() {
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sub_id);
        dest.writeString(this.sub_name);
        dest.writeString(this.sub_qty);
        dest.writeString(this.sub_specificate);
    }

    /**
     * A mismatched read order would not fail; it would silently swap values between fields, since
     * all four are strings.
     */
    protected ExceptionCommodityCombination(Parcel in) {
        this.sub_id = in.readString();
        this.sub_name = in.readString();
        this.sub_qty = in.readString();
        this.sub_specificate = in.readString();
    }

    public static final Parcelable.Creator<ExceptionCommodityCombination> CREATOR = new Parcelable.Creator<ExceptionCommodityCombination>() {
        @Override
        public ExceptionCommodityCombination createFromParcel(Parcel source) {
            return new ExceptionCommodityCombination(source);
        }

        @Override
        public ExceptionCommodityCombination[] newArray(int size) {
            return new ExceptionCommodityCombination[size];
        }
    };
}
