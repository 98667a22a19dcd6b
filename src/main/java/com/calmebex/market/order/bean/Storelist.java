/*
 * Holds one pick-up store as strings plus an int selection flag and the receiver name and phone,
 * each with a plain getter and setter. Position and distance are strings, so callers must parse
 * lat, lng and distance themselves before any arithmetic or comparison. No field is checked or
 * derived from another; every string is null and isSelected is 0 until a setter runs.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * A self pick-up store: name, type, address with its codes, phone, hours, position and distance.
 */
public class Storelist implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The store's id string; nothing here keeps it unique across a list.
     */
    private String storeId;
    private String storeName;
    private String storeTypeName;
    private String storeAddr;
    private String storePhone;
    private String storeHours;
    /**
     * Names and codes are kept side by side as separate strings; setting provinceCode does not
     * change province, and no lookup joins them.
     */
    private String province;
    private String provinceCode;
    private String cityCode;
    private String county;
    private String district;
    private String districtCode;
    private String areaCode;
    /**
     * Kept as given, with no check of what values it may take.
     */
    private String cvs_type;
    /**
     * Latitude and longitude are strings, so a blank or malformed value is stored as is and only
     * fails when a caller parses it.
     */
    private String lat;
    private String lng;
    /**
     * A string, not a number, so sorting stores by it compares text: "10" sorts before "9".
     */
    private String distance;
    /**
     * An int flag, 0 until set; nothing here clears the flag on other stores when one is set.
     */
    private int isSelected;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreTypeName() {
        return storeTypeName;
    }

    public void setStoreTypeName(String storeTypeName) {
        this.storeTypeName = storeTypeName;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public void setStoreAddr(String storeAddr) {
        this.storeAddr = storeAddr;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStoreHours() {
        return storeHours;
    }

    public void setStoreHours(String storeHours) {
        this.storeHours = storeHours;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCvs_type() {
        return cvs_type;
    }

    public void setCvs_type(String cvs_type) {
        this.cvs_type = cvs_type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    /** The pick-up contact entered for this store (StoredistrictlistInfoActivity). */
    private String receiverName;
    /**
     * Set separately from receiverName; both stay null until their setters run and are independent
     * of the store fields above.
     */
    private String receiverPhone;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
}
