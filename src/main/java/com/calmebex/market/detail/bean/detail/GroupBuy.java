/*
 * Holds group-buy state: remaining time in milliseconds, a count, a flag and a list of tag
 * strings. It parcels them as a long, an int, a byte and a string list, and GroupBuy(Parcel) reads
 * them back in that order.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupBuy implements Parcelable {

    private long leftTime; // 团购剩余毫秒间隔
    private int countNum; // 同团数量
    private boolean isGroupBuy; // 是否为团购(字段是1则为true，值为0则为false)
    private List<String> saleTags; // 图片标记列表

    public long getLeftTime() {
        return leftTime;
    }

    /**
     * Takes an int and widens it into the long field, so values set here are limited to int range
     * even though the field and the Parcel hold a long.
     */
    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setIsGroupBuy(int isGroupBuy) {
        // Any non-zero int counts as true: 1 or 2 both give true, and only 0 gives false. There is
        // no int getter, only isGroupBuy.
        this.isGroupBuy = isGroupBuy == 0 ? false : true;
    }

    public boolean isGroupBuy() {
        return isGroupBuy;
    }

    public List<String> getSaleTags() {
        return saleTags;
    }

    public void setSaleTags(List<String> saleTags) {
        this.saleTags = saleTags;
    }

    public GroupBuy() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupBuy> CREATOR = new GroupBuyCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.leftTime);
        dest.writeInt(this.countNum);
        // The flag is written as one byte, 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.isGroupBuy ? (byte) 1 : (byte) 0);
        // A null tag list is written as a count of -1, and createStringArrayList returns null for
        // it.
        dest.writeStringList(this.saleTags);
    }

    protected GroupBuy(Parcel in) {
        this.leftTime = in.readLong();
        this.countNum = in.readInt();
        this.isGroupBuy = in.readByte() != 0;
        this.saleTags = in.createStringArrayList();
    }
}
