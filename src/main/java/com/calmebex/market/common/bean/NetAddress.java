/*
 * Carries an address page of NetCityInfo entries and an int hasNext; getNetAddress returns the
 * inherited body, not this instance.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

public class NetAddress extends ApiResponse<NetAddress> {

    public ArrayList<NetCityInfo> address;

    public int               hasNext;

    public NetAddress getNetAddress() {
        return body;
    }

    public ArrayList<NetCityInfo> getAddressList() {
        return address;
    }
}
