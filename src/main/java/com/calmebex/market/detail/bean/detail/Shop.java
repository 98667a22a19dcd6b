/*
 * Carries a shop's id, merchant id, name, icon, link strings and a list of ShopScore ratings
 * between Android components as a Parcelable. The default constructor gives four of the strings
 * empty defaults, and every setter stores its value as given. CREATOR rebuilds a shop through the
 * package-private parcel constructor, which reads fields in exactly the order writeToParcel writes
 * them.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 店铺信息
 */
public class Shop implements Parcelable {
    /**
     * Not set by the default constructor, so both stay null until their setters run; they are the
     * last two values written to and read from the parcel.
     */
    private String momoUrl;
    private String moumouStatus;

    /**
     * 店铺Id
     */
    private String shopId;

    /**
     * 商户Id
     */
    private String merchantId;

    /**
     * 店铺名称
     */
    private String shopName;

    /**
     * 店铺图标
     */
    private String shopIcon;

    /**
     * 店铺评分
     */
    private ArrayList<ShopScore> evaluateItems;

    /**
     * 店铺Url
     */
    private String shopUrl;

    /**
     * 跳转momo的链接
     */
    private String momoUr;

    /**
     * 构造函数
     */
    public Shop() {
        // Only these four get empty-string defaults; evaluateItems, shopUrl, momoUr and the two
        // fields above start as null, and setters may store null again.
        this.shopId = "";
        this.merchantId = "";
        this.shopName = "";
        this.shopIcon = "";
    }

    /**
     * Parcelable构造函数
     *
     * @param in Parcelable
     */
    Shop(Parcel in) {
        // Read order must match writeToParcel: shopId, shopName, shopIcon, evaluateItems, shopUrl,
        // momoUr, merchantId, momoUrl, then moumouStatus. This differs from the field declaration order.
        shopId = in.readString();
        shopName = in.readString();
        shopIcon = in.readString();
        // The ShopScore class loader lets the list elements be rebuilt; a null evaluateItems is
        // written as a null list and read back as null.
        evaluateItems = in.readArrayList(ShopScore.class.getClassLoader());
        shopUrl = in.readString();
        momoUr = in.readString();
        merchantId = in.readString();
        momoUrl = in.readString();
        moumouStatus = in.readString();
    }

    public static final Creator<Shop> CREATOR = new Creator<Shop>() { // 生成实例的工厂

        @Override
        public Shop createFromParcel(Parcel source) { // 生成指定实例的方法
            return new Shop(source); // 返回经过封装后的对象实例
        }

        @Override
        public Shop[] newArray(int size) { // 生成指定长度的实例数组
            return new Shop[size]; // 落实数组长度，创建一个实例数组
        }
    };

    @Override
    public int describeContents() { // 通常不用
        return 0;
    }

    public ArrayList<ShopScore> getEvaluateItems() {
        return evaluateItems;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMomoUr() {
        return momoUr;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setEvaluateItems(ArrayList<ShopScore> evaluateItems) {
        this.evaluateItems = evaluateItems;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMomoUr(String momoUr) {
        this.momoUr = momoUr;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { // 将参数封装
        // Any change of order or any added field here must be mirrored in Shop(Parcel), or values
        // shift into the wrong fields. Example: swapping only shopName and shopIcon here would
        // leave the icon in shopName after a round trip.
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(shopIcon);
        dest.writeList(evaluateItems);
        dest.writeString(shopUrl);
        dest.writeString(momoUr);
        dest.writeString(merchantId);
        dest.writeString(momoUrl);
        dest.writeString(moumouStatus);
    }
    public String getMomoUrl() {
        return momoUrl;
    }

    public String getMoumouStatus() {
        return moumouStatus;
    }

    public void setMomoUrl(String momoUrl) {
        this.momoUrl = momoUrl;
    }

    public void setMoumouStatus(String moumouStatus) {
        this.moumouStatus = moumouStatus;
    }

}
