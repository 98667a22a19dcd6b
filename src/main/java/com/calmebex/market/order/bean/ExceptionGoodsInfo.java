/*
 * Parcelable form of one exception entry: a message with its colour, a kind code, tags, change
 * notes and the commodities. The commodities carry their combinations through their own CREATORs.
 */
package com.calmebex.market.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmebex.market.common.bean.newbean.MTag;

import java.util.ArrayList;

public class ExceptionGoodsInfo implements Parcelable {

    public String msg;
    public String msgColor;
    /**
     * Compared with ExceptionGoodsAdapter.Type strings; "5" and "7" give the entry a package row.
     */
    public String kind;
    public ArrayList<String> changesList;
    public ArrayList<MTag> type_tags;
    public ArrayList<ExceptionCommodity> goodsList;

    public ExceptionGoodsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.msgColor);
        dest.writeString(this.kind);
        // The parcel puts type_tags before changesList, unlike the field declaration order; the
        // constructor follows the parcel order, and both must change together.
        dest.writeTypedList(this.type_tags);
        dest.writeStringList(this.changesList);
        dest.writeTypedList(this.goodsList);
    }

    protected ExceptionGoodsInfo(Parcel in) {
        this.msg = in.readString();
        this.msgColor = in.readString();
        this.kind = in.readString();
        this.type_tags = in.createTypedArrayList(MTag.CREATOR);
        this.changesList = in.createStringArrayList();
        // ExceptionCommodity.CREATOR also unpacks each commodity's combinationList.
        this.goodsList = in.createTypedArrayList(ExceptionCommodity.CREATOR);
    }

    public static final Parcelable.Creator<ExceptionGoodsInfo> CREATOR = new Parcelable.Creator<ExceptionGoodsInfo>() {
        @Override
        public ExceptionGoodsInfo createFromParcel(Parcel source) {
            return new ExceptionGoodsInfo(source);
        }

        @Override
        public ExceptionGoodsInfo[] newArray(int size) {
            return new ExceptionGoodsInfo[size];
        }
    };
}
