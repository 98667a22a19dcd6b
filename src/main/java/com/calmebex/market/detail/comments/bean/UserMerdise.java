/*
 * Carries one product entry, as five strings (a sequence value, a name, a price, a shop id and a
 * goods id) plus a list of Tag objects, and moves it through an Android Parcel by writing the
 * strings in a fixed order followed by the typed Tag list, which the Parcel constructor reads back
 * in the same order.
 */
package com.calmebex.market.detail.comments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmebex.market.detail.bean.detail.Tag;

import java.util.ArrayList;

/**
 * user_merdise节点返回内容
 *
 */
public class UserMerdise implements Parcelable {

    private String sm_seq = "";
    private String it_name = "";
    /**
     * The price is kept as text, defaulting to "0", so callers doing arithmetic must parse it
     * themselves.
     */
    private String sm_price = "0";
    private String shops_id = "";
    private String goods_id = "";
    /**
     * Unlike the string fields it has no initializer, so it stays null until setType_tags or the
     * Parcel constructor assigns it, and getType_tags can return null.
     */
    private ArrayList<Tag> type_tags;

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public String getIt_name() {
        return it_name;
    }

    public void setIt_name(String it_name) {
        this.it_name = it_name;
    }

    public String getSm_price() {
        return sm_price;
    }

    public void setSm_price(String sm_price) {
        this.sm_price = sm_price;
    }

    public ArrayList<Tag> getType_tags() {
        return type_tags;
    }

    public String getShops_id() {
        return shops_id;
    }

    public void setShops_id(String shops_id) {
        this.shops_id = shops_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
    public void setType_tags(ArrayList<Tag> type_tags) {
        this.type_tags = type_tags;
    }

    public UserMerdise() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sm_seq);
        dest.writeString(this.it_name);
        dest.writeString(this.sm_price);
        dest.writeString(this.shops_id);
        dest.writeString(this.goods_id);
        // Written without class names, so every element is read back through Tag.CREATOR; a null
        // list is written as -1 and read back as null.
        dest.writeTypedList(this.type_tags);
    }

    /**
     * Reads the five strings in write order and then the Tag list; any new field must be added at
     * the same place here and in writeToParcel.
     */
    protected UserMerdise(Parcel in) {
        this.sm_seq = in.readString();
        this.it_name = in.readString();
        this.sm_price = in.readString();
        this.shops_id = in.readString();
        this.goods_id = in.readString();
        this.type_tags = in.createTypedArrayList(Tag.CREATOR);
    }

    /**
     * Android calls this CREATOR to rebuild an instance from a Parcel.
     */
    public static final Creator<UserMerdise> CREATOR = new Creator<UserMerdise>() {
        @Override
        public UserMerdise createFromParcel(Parcel source) {
            return new UserMerdise(source);
        }

        @Override
        public UserMerdise[] newArray(int size) {
            return new UserMerdise[size];
        }
    };
}
