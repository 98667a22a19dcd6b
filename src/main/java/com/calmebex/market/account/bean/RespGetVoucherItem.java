/*
 * Carries one page of the goods a voucher can be used on, with totalPageCount for paging and
 * picUrlBase. Unlike the favourite lists, it has no item count.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;
import java.util.ArrayList;

/** One page of the goods that a voucher applies to. */
public class RespGetVoucherItem {
    /**
     * Null until set; only picUrlBase starts as an empty string.
     */
    private ArrayList<Merchandise> merchandiseList;
    private int totalPageCount;
    private String picUrlBase = "";

    public ArrayList<Merchandise> getMerchandiseList() { return merchandiseList; }
    public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) { this.merchandiseList = merchandiseList; }
    public int getTotalPageCount() { return totalPageCount; }
    public void setTotalPageCount(int totalPageCount) { this.totalPageCount = totalPageCount; }
    public String getPicUrlBase() { return picUrlBase; }
    public void setPicUrlBase(String picUrlBase) { this.picUrlBase = picUrlBase; }
}
