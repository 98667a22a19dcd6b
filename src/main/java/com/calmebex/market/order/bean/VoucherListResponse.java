/*
 * Holds one VoucherList in pointList, which is null until set.
 */
package com.calmebex.market.order.bean;

/**
 * Body of the voucher list answer (getVoucherLists).
 */
public class VoucherListResponse {
    private VoucherList pointList;

    public VoucherList getPointList() {
        return pointList;
    }

    public void setPointList(VoucherList pointList) {
        this.pointList = pointList;
    }
}
