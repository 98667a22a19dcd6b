/*
 * Holds six int counters for comments, five labelled total, good, medium, bad and with pictures,
 * plus an unlabelled add_count, with getters, setters and Parcel support that writes and reads
 * them as six ints in one fixed order.
 */
package com.calmebex.market.detail.comments.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeCountData implements Parcelable {
    private int count;//全部
    private int good_count;//好评
    private int normal_count;//中评
    private int bad_count;//差评
    private int pic_count;//有图
    /**
     * Has no label of its own; it is declared last and also parceled last.
     */
    private int add_count;

    public int getAdd_count() {
        return add_count;
    }

    public void setAdd_count(int add_count) {
        this.add_count = add_count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGood_count() {
        return good_count;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public int getNormal_count() {
        return normal_count;
    }

    public void setNormal_count(int normal_count) {
        this.normal_count = normal_count;
    }

    public int getBad_count() {
        return bad_count;
    }

    public void setBad_count(int bad_count) {
        this.bad_count = bad_count;
    }

    public int getPic_count() {
        return pic_count;
    }

    public void setPic_count(int pic_count) {
        this.pic_count = pic_count;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is count, good, normal, bad, pic, then add; the Parcel constructor must read
        // in exactly this sequence, since six untagged ints give no way to detect a swap.
        dest.writeInt(this.count);
        dest.writeInt(this.good_count);
        dest.writeInt(this.normal_count);
        dest.writeInt(this.bad_count);
        dest.writeInt(this.pic_count);
        dest.writeInt(this.add_count);
    }

    /**
     * Every counter starts at 0, Java's default for int fields.
     */
    public TypeCountData() {
    }

    /**
     * Mirrors writeToParcel one int at a time; a mismatch here would silently assign values to the
     * wrong counters.
     */
    protected TypeCountData(Parcel in) {
        this.count = in.readInt();
        this.good_count = in.readInt();
        this.normal_count = in.readInt();
        this.bad_count = in.readInt();
        this.pic_count = in.readInt();
        this.add_count = in.readInt();
    }

    /**
     * Android calls this CREATOR to rebuild an instance from a Parcel.
     */
    public static final Parcelable.Creator<TypeCountData> CREATOR = new Parcelable.Creator<TypeCountData>() {
        @Override
        public TypeCountData createFromParcel(Parcel source) {
            return new TypeCountData(source);
        }

        @Override
        public TypeCountData[] newArray(int size) {
            return new TypeCountData[size];
        }
    };
}
