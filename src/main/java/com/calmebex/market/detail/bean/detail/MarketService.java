/*
 * Carries the service details shown for a product: freight and extra-service text, shop ID and
 * code, a channel code, a city list, and promise, delivery and freight-tip data. Only six fields
 * go through the Android Parcel. crossPromise, customPromise, delivery, deliveryTime, freightTips
 * and servicePromise are set and read through plain accessors and do not survive a Parcel round
 * trip.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @ClassName: MarketService.java
 * @Description:服务模型
 */

public class MarketService implements Parcelable {
    /**
     * None of these six fields is written to the Parcel, so an instance rebuilt by CREATOR has
     * them all null.
     */
    private CrossPromise crossPromise;
    private CustomPromise customPromise;
    private Delivery delivery;
    private String deliveryTime;
    private String freightTips;
    private ArrayList<ServicePromise> servicePromise;
    /**
     * Rebuilds through the package-private Parcel constructor; newArray returns an array of null
     * slots.
     */
    public static final Creator<MarketService> CREATOR = new Creator<MarketService>() {
        @Override
        public MarketService createFromParcel(Parcel source) {
            return new MarketService(source);
        }

        @Override
        public MarketService[] newArray(int size) {
            return new MarketService[size];
        }
    };

    /**运费文案*/
    private String freightContent = "";

    /**额外服务文案*/
    private String service = "";

    /**商家ID*/
    private String shopId = "";

    /**商家编码*/
    private String sm_seq = "";

    /**
     * Defaults to 0 and is never range-checked, so any int that is set or read from a Parcel is
     * kept.
     */
    private int channelType;

    /**
     * Sent with writeSerializable, so the whole list goes through Java serialization; it is null
     * until set.
     */
    private ArrayList<String> cityList;

    /**
     * Leaves the text fields at "", channelType at 0, and cityList and the promise and delivery
     * fields null.
     */
    public MarketService() {
    }

    /**
     * Reads in the order writeToParcel writes: freightContent, service, channelType, cityList, shopId, sm_seq.
     */
    MarketService(Parcel in) {
        freightContent = in.readString();
        service = in.readString();
        channelType = in.readInt();
        // A null cityList is written as null and reads back as null. The cast is unchecked.
        cityList = (ArrayList<String>) in.readSerializable();
        shopId = in.readString();
        sm_seq = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChannelType() {
        return channelType;
    }

    public ArrayList<String> getCityList() {
        // May return null, since the field has no default.
        return cityList;
    }

    public String getFreightContent() {
        return freightContent;
    }

    public String getService() {
        return service;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public void setChannelType(int channelType) {
        // The value is stored as given, with no range check, unlike
        // BaseMerchandise.setChannelType.
        this.channelType = channelType;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getCityList.
     */
    public void setCityList(ArrayList<String> cityList) {
        this.cityList = cityList;
    }

    public void setFreightContent(String freightContent) {
        this.freightContent = freightContent;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(freightContent);
        dest.writeString(service);
        dest.writeInt(channelType);
        // Written as one Serializable object, which readSerializable turns back into the list.
        dest.writeSerializable(cityList);
        dest.writeString(shopId);
        dest.writeString(sm_seq);
    }
    /**
     * These getters return null until the matching setter runs, since the fields have no defaults
     * and are not read from a Parcel.
     */
    public CrossPromise getCrossPromise() {
        return crossPromise;
    }

    public CustomPromise getCustomPromise() {
        return customPromise;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getFreightTips() {
        return freightTips;
    }

    public ArrayList<ServicePromise> getServicePromise() {
        return servicePromise;
    }

    public void setCrossPromise(CrossPromise crossPromise) {
        this.crossPromise = crossPromise;
    }

    public void setCustomPromise(CustomPromise customPromise) {
        this.customPromise = customPromise;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setFreightTips(String freightTips) {
        this.freightTips = freightTips;
    }

    /**
     * Stores the list reference as given, null included.
     */
    public void setServicePromise(ArrayList<ServicePromise> servicePromise) {
        this.servicePromise = servicePromise;
    }

}
