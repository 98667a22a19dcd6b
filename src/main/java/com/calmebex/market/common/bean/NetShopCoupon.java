/*
 * Reads one page of a shop's coupons into a BaseResponse subclass typed on itself: the page count,
 * the shop name and the coupon list.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.BaseResponse;
import com.calmebex.market.detail.bean.coupon.Coupon;

import java.util.ArrayList;

/**
 * One page of a shop's coupons.
 */
public class NetShopCoupon extends BaseResponse<NetShopCoupon> {
    /**
     * Starts 0 until it is set; nothing here checks it against the size of the coupon list.
     */
    private int totalPage;
    private String storeName;
    /**
     * Null until setCouponList is called, and kept by reference, so a caller appending more
     * coupons to that list changes this object too.
     */
    private ArrayList<Coupon> couponList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<Coupon> couponList) {
        this.couponList = couponList;
    }
}
