/*
 * Holds one page of gift entries with totalSize and totalpageSize. list starts empty, so an
 * unfilled page iterates as none.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

/** One page of the gift record. */
public class NetCouponGiftList extends ApiResponse<NetCouponGiftList> {
    public int totalSize;
    public int totalpageSize;
    public ArrayList<NetCouponGiftListitem> list = new ArrayList<>();
}
