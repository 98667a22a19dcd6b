/*
 * Carries the saved Consignee entries in one public list, which is null until assigned.
 */
package com.calmebex.market.fastdelivery.bean;

import com.calmebex.market.order.bean.Consignee;

import java.util.ArrayList;

/**
 * Answer of the saved address list for fast delivery.
 */
public class GetAddressListBean {
    public ArrayList<Consignee> addressList;
}
