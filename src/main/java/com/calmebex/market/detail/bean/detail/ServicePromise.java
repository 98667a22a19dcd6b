/*
 * Parcelable content and logo strings of one service promise, passed between Android components by
 * writing content, then logo, and reading them back in that order.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;


public class ServicePromise implements Parcelable {
    private String content;
    private String logo;

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public ServicePromise() {}

    /**
     * Reads content before logo, the order writeToParcel uses; the two methods must change
     * together.
     */
    protected ServicePromise(Parcel in) {
        this.content = in.readString();
        this.logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray for arrays, whose
     * entries start as null.
     */
    public static final Creator<ServicePromise> CREATOR = new Creator<ServicePromise>() {
        @Override
        public ServicePromise createFromParcel(Parcel source) {
            return new ServicePromise(source);
        }

        @Override
        public ServicePromise[] newArray(int size) {
            return new ServicePromise[size];
        }
    };
}
