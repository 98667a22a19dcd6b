/*
 * Carries one page of the member's favourite goods with the totals that paging needs:
 * totalPageCount pages and count items overall, plus picUrlBase.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;
import java.util.ArrayList;

/** One page of the member's favourite goods. */
public class RespFavoriteList {
    /**
     * Null until set, whereas picUrlBase starts as an empty string.
     */
    private ArrayList<Merchandise> goodsList;
    /**
     * This is the number of pages, not of items; count holds the item total.
     */
    private int totalPageCount;
    private int count;
    private String picUrlBase = "";

    public ArrayList<Merchandise> getGoodsList() { return goodsList; }
    public void setGoodsList(ArrayList<Merchandise> goodsList) { this.goodsList = goodsList; }
    public int getTotalPageCount() { return totalPageCount; }
    public void setTotalPageCount(int totalPageCount) { this.totalPageCount = totalPageCount; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getPicUrlBase() { return picUrlBase; }
    public void setPicUrlBase(String picUrlBase) { this.picUrlBase = picUrlBase; }
}
