/*
 * Represents one shop rating: a score string, a title string and a float gap, passed between
 * components as a Parcelable and used as the element type of Shop's rating list. The default
 * constructor sets both strings to empty, and highGap starts at 0.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺评分
 */
public class ShopScore implements Parcelable {

    /**
     * 评分
     */
    private String score;

    /**
     * 评分描述
     */
    private String title;

    /**
     * 评分差距
     */
    private float highGap;

    /**
     * 构造函数
     */
    public ShopScore() {
        // Empty strings keep score and title non-null until a setter stores something else, null
        // included.
        this.score = "";
        this.title = "";
    }

    /**
     * Parcelable构造函数
     *
     * @param in Parcelable
     */
    ShopScore(Parcel in) {
        // Reads score, title and highGap in the same order that writeToParcel writes them; a
        // different order would read the strings and the float from the wrong positions.
        score = in.readString();
        title = in.readString();
        highGap = in.readFloat();
    }

    public static final Creator<ShopScore> CREATOR = new Creator<ShopScore>() { // 生成实例的工厂

        @Override
        public ShopScore createFromParcel(Parcel source) { // 生成指定实例的方法
            return new ShopScore(source); // 返回经过封装后的对象实例
        }

        @Override
        public ShopScore[] newArray(int size) { // 生成指定长度的实例数组
            return new ShopScore[size]; // 落实数组长度，创建一个实例数组
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public float getHighGap() {
        return highGap;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public void setHighGap(float highGap) {
        this.highGap = highGap;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { // 将参数封装
        // The order here must match ShopScore(Parcel); two strings come first, then the float.
        dest.writeString(score);
        dest.writeString(title);
        dest.writeFloat(highGap);
    }
}
