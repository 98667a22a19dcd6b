/*
 * Parcelable holder for a product's group-buy state: time left, number of people and whether it is
 * a group buy or a single purchase. The Parcel constructor must read the fields in the order
 * writeToParcel writes them (long, int, byte). CREATOR rebuilds instances through that
 * constructor.
 */
package com.calmebex.market.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: GroupBuy.java
 */

public class GroupBuy implements Parcelable {
    public static final Creator<GroupBuy> CREATOR = new Creator<GroupBuy>() {
        @Override
        public GroupBuy createFromParcel(Parcel source) {
            return new GroupBuy(source);
        }

        @Override
        public GroupBuy[] newArray(int size) {
            return new GroupBuy[size];
        }
    };
    /**商品拼团剩余时间*/
    private long    leftTime;
    /**商品拼团的人数*/
    private int     countNum;
    /**是否拼团(true拼团，false单买)*/
    private boolean isGroupBuy;

    public GroupBuy() {
    }

    GroupBuy(Parcel in) {
        leftTime = in.readLong();
        countNum = in.readInt();
        // Any nonzero byte reads as true, matching the 1/0 written below.
        isGroupBuy = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCountNum() {
        return countNum;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public boolean isGroupBuy() {
        return isGroupBuy;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setIsGroupBuy(int isGroupBuy) {
        // 0 gives false; any other value, e.g. 1 or 2, gives true.
        this.isGroupBuy = isGroupBuy != 0;
    }

    public void setLeftTime(int leftTime) {
        // The int argument widens to long, so this setter cannot store times beyond int range.
        this.leftTime = leftTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(leftTime);
        dest.writeInt(countNum);
        dest.writeByte(isGroupBuy ? (byte) 1 : (byte) 0);
    }
}
