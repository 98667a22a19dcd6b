/*
 * Describes the shop that sells a goods. It can be passed between screens as a Parcelable or as a
 * Serializable. writeToParcel and the Parcel constructor must keep the same field order: id, then
 * name, then pic.
 */
package com.calmebex.market.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** The shop that sells a goods: name and logo. */
public class ShopInfo implements Parcelable, Serializable {
    private String id = "";
    private String name = "";
    private String pic = "";

    public ShopInfo() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. A field that was written as
     * null comes back null, not empty.
     */
    protected ShopInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        pic = in.readString();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
    }

    /**
     * Parcel readers look up this field to rebuild ShopInfo objects and arrays of them.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
