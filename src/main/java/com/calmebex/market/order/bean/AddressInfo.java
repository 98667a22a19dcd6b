/*
 * Holds an address chosen by area level: four names plus two string maps of codes, and it can be
 * deep-copied for editing. The maps start empty and can be swapped by the setters, including for
 * null. They are the only parts that clone copies itself. The name strings are shared with the
 * copy, and strings are immutable.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The area chosen level by level (province, city, county, town), with the codes and parent codes of each level by level name.
 */
public class AddressInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String county;
    private String town;
    /**
     * Starts empty rather than null, so a fresh object can take put calls at once. setCodes(null)
     * replaces the map with null.
     */
    private HashMap<String, String> codes = new HashMap<String, String>();
    private HashMap<String, String> parentCodes = new HashMap<String, String>();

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

    /** A copy whose code maps are copies too, so selecting in the copy leaves this one as it was. */
    @Override
    public AddressInfo clone() {
        try {
            AddressInfo copy = (AddressInfo) super.clone();
            // A null map stays null in the copy. Otherwise the copy gets a new HashMap with the
            // same entries, so a put on the copy's map does not show up in this object.
            copy.codes = codes == null ? null : new HashMap<String, String>(codes);
            copy.parentCodes = parentCodes == null ? null : new HashMap<String, String>(parentCodes);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached because the class implements Cloneable. The error only wraps the
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
