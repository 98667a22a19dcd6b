/*
 * Holds the head of the coupon query: the usable, used and expired counts, a ref string and the
 * filter list. The counts are 0 and classifyList is empty until set. setClassifyList keeps the
 * caller's list rather than a copy.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

/** The coupon query's head: counts by state and the filters. */
public class NetCouponList extends ApiResponse<NetCouponList> {
    private int usableCount;
    private int usedCount;
    private int expiredCount;
    private String ref = "";
    /**
     * Never null unless setClassifyList(null) is called.
     */
    private ArrayList<CouponFilterBean> classifyList = new ArrayList<>();

    public int getUsableCount() { return usableCount; }
    public void setUsableCount(int usableCount) { this.usableCount = usableCount; }
    public int getUsedCount() { return usedCount; }
    public void setUsedCount(int usedCount) { this.usedCount = usedCount; }
    public int getExpiredCount() { return expiredCount; }
    public void setExpiredCount(int expiredCount) { this.expiredCount = expiredCount; }
    public String getRef() { return ref; }
    public void setRef(String ref) { this.ref = ref; }
    public ArrayList<CouponFilterBean> getClassifyList() { return classifyList; }
    public void setClassifyList(ArrayList<CouponFilterBean> classifyList) { this.classifyList = classifyList; }
}
