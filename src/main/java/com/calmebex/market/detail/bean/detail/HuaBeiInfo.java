/*
 * Parcelable pair of title and content strings, written to a Parcel and read back in that order so
 * one plan can be passed between Android components.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

/** One instalment plan of the goods: its title (e.g. the number of months) and its terms. */
public class HuaBeiInfo implements Parcelable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HuaBeiInfo() {}

    /**
     * Reads title, then content, mirroring writeToParcel; the two must stay in step or the strings
     * swap.
     */
    protected HuaBeiInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel; newArray returns an array of the requested
     * size filled with nulls.
     */
    public static final Creator<HuaBeiInfo> CREATOR = new Creator<HuaBeiInfo>() {
        @Override
        public HuaBeiInfo createFromParcel(Parcel source) {
            return new HuaBeiInfo(source);
        }

        @Override
        public HuaBeiInfo[] newArray(int size) {
            return new HuaBeiInfo[size];
        }
    };
}
