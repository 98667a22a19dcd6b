/*
 * Holds a code, a message and a name, and can move between Android components as a Parcelable or
 * be stored as Serializable. writeToParcel and the Parcel constructor must keep the same order
 * (code, msg, name), because a Parcel is read back by position. A new field has to be added at the
 * same spot in both methods.
 */
package com.calmebex.market.common.bean.newbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Fast-delivery note of a goods: code 0 means the goods can't be delivered fast; name is the
 * label shown.
 */
public class Tips implements Parcelable, Serializable {
    private int code;
    private String msg;
    private String name;

    public Tips() {
    }

    protected Tips(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        name = in.readString();
    }

    /** The text shown for the goods' delivery, e.g. the fast-delivery label. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeString(name);
    }

    /**
     * Android looks up this static CREATOR to rebuild a Tips from a Parcel; newArray provides
     * typed arrays of the requested size.
     */
    public static final Creator<Tips> CREATOR = new Creator<Tips>() {
        @Override
        public Tips createFromParcel(Parcel in) {
            return new Tips(in);
        }

        @Override
        public Tips[] newArray(int size) {
            return new Tips[size];
        }
    };
}
