/*
 * Holds the vouchers picked for an order together with the voucher strings the server says to hide
 * alongside them. It is Serializable, so the object can be written with Java serialization. Both
 * lists have no default and are null until set, so readers must check them before iterating.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.order.bean.Amount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Vouchers chosen for an order and, from the server, the vouchers that can't go with them. */
public class CouponRequestMutexData extends ApiResponse<CouponRequestMutexData> implements Serializable {
    private ArrayList<Amount.VoucherDiscount> mSelected;
    private List<String> hideVouchers;

    public ArrayList<Amount.VoucherDiscount> getmSelected() { return mSelected; }
    public void setmSelected(ArrayList<Amount.VoucherDiscount> mSelected) { this.mSelected = mSelected; }
    public List<String> getHideVouchers() { return hideVouchers; }
    public void setHideVouchers(List<String> hideVouchers) { this.hideVouchers = hideVouchers; }
}
