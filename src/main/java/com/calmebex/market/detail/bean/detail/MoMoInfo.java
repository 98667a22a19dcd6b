/*
 * Parcelable holder of a link and a status string, passed between Android components by writing
 * link, then status, and reading them back in the same order.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

/** The shop's customer chat entry: its link and whether it is on ("1"). */
public class MoMoInfo implements Parcelable {
    private String link;
    /**
     * Kept as a String, not an int, so a check for the on state must compare text with equals; it
     * is null until set or read from a parcel.
     */
    private String status;

    public MoMoInfo() {
    }

    /**
     * The reading order must match writeToParcel: link first, status second.
     */
    protected MoMoInfo(Parcel in) {
        link = in.readString();
        status = in.readString();
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(status);
    }

    public static final Creator<MoMoInfo> CREATOR = new Creator<MoMoInfo>() {
        @Override
        public MoMoInfo createFromParcel(Parcel source) {
            return new MoMoInfo(source);
        }

        @Override
        public MoMoInfo[] newArray(int size) {
            return new MoMoInfo[size];
        }
    };
}
