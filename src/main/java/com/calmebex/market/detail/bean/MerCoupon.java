/*
 * Holds one product's coupon data: a price position, a remaining count, a coupon type id, a node
 * id and a list of coupons. The list is created once in the constructor and never replaced, so a
 * list obtained from getCouponList reflects later calls to setCouponList.
 */
package com.calmebex.market.detail.bean;

import com.calmebex.market.detail.bean.coupon.Coupon;

import java.util.ArrayList;

/**
 * 商品所包含的优惠卷列表
 */
public class MerCoupon {

    /**
     * 表示在商品哪一个价格位置
     */
    private int range;

    /**
     * 商品当前优惠卷剩余张数
     */
    private int leftNum;

    /**
     * 商品优惠券类型Id
     */
    private int vtypeId;

    /**
     * 节点Id
     */
    private String pointId;

    /**
     * 优惠卷列表
     */
    private ArrayList<Coupon> couponList;


    public MerCoupon() {
        couponList = new ArrayList<Coupon>();
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public String getPointId() {
        return pointId;
    }

    public int getRange() {
        return range;
    }

    public int getVtypeId() {
        return vtypeId;
    }

    /**
     * Copies the given elements into the existing list instead of keeping the argument; a null
     * argument makes addAll throw after the list has already been cleared.
     */
    public void setCouponList(ArrayList<Coupon> couponList) {
        this.couponList.clear();
        this.couponList.addAll(couponList);
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setVtypeId(int vtypeId) {
        this.vtypeId = vtypeId;
    }
}
