/*
 * Holds a page of points data: remaining and inactive totals as strings, the entry list, the total
 * page count and a separate voucher list. detailList and voucherList both hold PointDetail, so
 * that one class serves both kinds of entry. Each list is null until set.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class PointEntity {

    private String remain;
    private String inactive;
    private ArrayList<PointDetail> detailList;
    /**
     * Defaults to 0 when never set.
     */
    private int totalPageCount;

    private ArrayList<PointDetail> voucherList ;

    public ArrayList<PointDetail> getDetailList() {
        return detailList;
    }

    public String getInactive() {
        return inactive;
    }

    public String getRemain() {
        return remain;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public ArrayList<PointDetail> getVoucherList() {
        return voucherList;
    }

    public void setDetailList(ArrayList<PointDetail> detailList) {
        this.detailList = detailList;
    }

    public void setInactive(String inactive) {
        this.inactive = inactive;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public void setVoucherList(ArrayList<PointDetail> voucherList) {
        this.voucherList = voucherList;
    }


}
