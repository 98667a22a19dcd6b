/*
 * Parcelable model of one commodity in an exception entry, with all scalar fields kept as strings,
 * plus its combination sub-items. writeToParcel emits the nine strings and then the list, and the
 * Parcel constructor reads them back in exactly that sequence. CREATOR is what Android and parent
 * lists use to rebuild it.
 */
package com.calmebex.market.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExceptionCommodity implements Parcelable {

    public String id;
    public String specificate;
    public String name;
    public String pic_url;
    public String color;
    public String size;
    public String price;
    public String parent_id;
    public String qty;
    /**
     * Sub-items; the goods adapter shows them only for the first commodity of an entry.
     */
    public ArrayList<ExceptionCommodityCombination> combinationList;

    public ExceptionCommodity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.specificate);
        dest.writeString(this.name);
        dest.writeString(this.pic_url);
        dest.writeString(this.color);
        dest.writeString(this.size);
        dest.writeString(this.price);
        dest.writeString(this.parent_id);
        dest.writeString(this.qty);
        // This is written last, so adding a field before it means changing both methods together.
        dest.writeTypedList(this.combinationList);
    }

    protected ExceptionCommodity(Parcel in) {
        this.id = in.readString();
        this.specificate = in.readString();
        this.name = in.readString();
        this.pic_url = in.readString();
        this.color = in.readString();
        this.size = in.readString();
        this.price = in.readString();
        this.parent_id = in.readString();
        this.qty = in.readString();
        // ExceptionCommodityCombination.CREATOR rebuilds each nested item.
        this.combinationList = in.createTypedArrayList(ExceptionCommodityCombination.CREATOR);
    }

    public static final Parcelable.Creator<ExceptionCommodity> CREATOR = new Parcelable.Creator<ExceptionCommodity>() {
        @Override
        public ExceptionCommodity createFromParcel(Parcel source) {
            return new ExceptionCommodity(source);
        }

        @Override
        public ExceptionCommodity[] newArray(int size) {
            return new ExceptionCommodity[size];
        }
    };
}
