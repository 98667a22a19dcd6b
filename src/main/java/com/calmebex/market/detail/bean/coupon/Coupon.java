package com.calmebex.market.detail.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠卷
 */
public class Coupon implements Parcelable {
    private String title;
    private String useRange;
    private String vaPromote;
    private String validTime;
    private int voucherType;

    /**
     * 优惠卷Id
     */
    private String id;

    /**
     * 优惠卷定额
     */
    private String amount;

    /**
     * 优惠卷标签
     */
    private String tips;

    /**
     * 优惠卷状态
     */
    private int status;

    /**
     * 构造函数
     */
    public Coupon() {
        // Strings start empty so getters return "" rather than null before any setter runs; status
        // stays 0.
        this.id = "";
        this.amount = "";
        this.tips = "";
    }

    /**
     * Parcelable构造函数
     *
     * @param in Parcelable
     */
    Coupon(Parcel in) {
        // Read order must match writeToParcel exactly: id, amount, tips, status, then title, useRange,
        // vaPromote, validTime and voucherType.
        id = in.readString();
        amount = in.readString();
        tips = in.readString();
        status = in.readInt();
        title = in.readString();
        useRange = in.readString();
        vaPromote = in.readString();
        validTime = in.readString();
        voucherType = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() { // 生成实例的工厂

        @Override
        public Coupon createFromParcel(Parcel source) { // 生成指定实例的方法
            return new Coupon(source); // 返回经过封装后的对象实例
        }

        @Override
        public Coupon[] newArray(int size) { // 生成指定长度的实例数组
            return new Coupon[size]; // 落实数组长度，创建一个实例数组
        }
    };

    @Override
    public int describeContents() { // 通常不用
        return 0;
    }

    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Setters store null as given, so after a setter call the getters can return null despite the
     * constructor defaults.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { // 将参数封装
        dest.writeString(id);
        dest.writeString(amount);
        dest.writeString(tips);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(useRange);
        dest.writeString(vaPromote);
        dest.writeString(validTime);
        dest.writeInt(voucherType);
    }
    public String getTitle() {
        return title;
    }

    public String getUseRange() {
        return useRange;
    }

    public String getVaPromote() {
        return vaPromote;
    }

    public String getValidTime() {
        return validTime;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public void setVaPromote(String vaPromote) {
        this.vaPromote = vaPromote;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

}
