/*
 * Address response bean holding a public list of NetCityInfo entries and an int hasNext, with
 * accessors for the inherited body and for that list.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.base.BaseResponse;

import com.calmebex.market.common.bean.NetCityInfo;

import java.util.ArrayList;

/**
 * 获取地址
 */
public class NetAddress extends BaseResponse<NetAddress> {
    public ArrayList<NetCityInfo> address;
    public int hasNext;

    public NetAddress getNetAddress() {
        return body;
    }

    public ArrayList<NetCityInfo> getAddressList() {
        return address;
    }
}
