/*
 * Builds a picker row of kind 2 whose address, coordinates and checked flag are public fields. The
 * coordinates are kept as strings.
 */
package com.calmebex.market.common.bean;

/**
 * A saved address offered at the top of the city picker; areaCode is "cityCode-areaCode".
 */
public class HomeAddressInfo extends CityInfoItem {
    public String addrId;
    public String province;
    public String areaCode;
    public String address;
    public String latitude;
    public String longitude;
    /**
     * Starts false; nothing in this class keeps only one address checked at a time.
     */
    public boolean isChecked;

    public HomeAddressInfo() {
        super(2);
    }
}
