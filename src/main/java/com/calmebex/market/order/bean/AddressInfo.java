package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The area chosen level by level (province, city, county, town), with the codes and parent codes of each level by level name.
 */
public class AddressInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String county;
    private String town;
    private HashMap<String, String> codes;
    private HashMap<String, String> parentCodes;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public HashMap<String, String> getCodes() {
        return codes;
    }

    public void setCodes(HashMap<String, String> codes) {
        this.codes = codes;
    }

    public HashMap<String, String> getParentCodes() {
        return parentCodes;
    }

    public void setParentCodes(HashMap<String, String> parentCodes) {
        this.parentCodes = parentCodes;
    }
}
