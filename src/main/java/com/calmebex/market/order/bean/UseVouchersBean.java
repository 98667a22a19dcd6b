/*
 * Groups the vouchers that can apply to an order by kind: brand, freight and main-order vouchers,
 * self-operated vouchers and their freight vouchers, one further grouped set, and new-customer
 * vouchers. Fields typed List<ArrayList<...>> hold one inner list per group, while the others are
 * flat lists. Each accessor only stores or returns a list.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so serialization uses one computed from the class structure,
 * and adding or changing members changes it.
 */
public class UseVouchersBean implements Serializable {

    /**
     * 品牌券
     */
    private List<ArrayList<Amount.VoucherDiscount>> brandVoucher;
    /**
     * 运费券
     */
    private List<ArrayList<Amount.VoucherDiscount>> jaMallFreeVoucher;
    /**
     * 主订单可用的优惠券
     */
    private List<Amount.VoucherDiscount> jaMallMainVoucher;

    /**
     * 自营优惠券
     */
    private List<Amount.VoucherDiscount> selfVoucher;

    /**
     * 自营的运费券
     */
    private List<Amount.VoucherDiscount> selfFreightFreeVoucher;

    /**
     * Nested like brandVoucher and jaMallFreeVoucher: one inner list per group rather than a
     * single flat list.
     */
    private List<ArrayList<Amount.VoucherDiscount>> jaMallVoucher;

    /**
     * 新人全场券
     */
    private List<Amount.VoucherDiscount> exnewVoucher;

    /**
     * Getters return the stored list itself, or null if it was never set, and setters store the
     * caller's list without copying.
     */
    public List<ArrayList<Amount.VoucherDiscount>> getBrandVoucher() {
        return brandVoucher;
    }

    public void setBrandVoucher(List<ArrayList<Amount.VoucherDiscount>> brandVoucher) {
        this.brandVoucher = brandVoucher;
    }

    public List<Amount.VoucherDiscount> getSelfVoucher() {
        return selfVoucher;
    }

    public void setSelfVoucher(List<Amount.VoucherDiscount> selfVoucher) {
        this.selfVoucher = selfVoucher;
    }

    public List<Amount.VoucherDiscount> getSelfFreightFreeVoucher() {
        return selfFreightFreeVoucher;
    }

    public void setSelfFreightFreeVoucher(List<Amount.VoucherDiscount> selfFreightFreeVoucher) {
        this.selfFreightFreeVoucher = selfFreightFreeVoucher;
    }

    public List<ArrayList<Amount.VoucherDiscount>> getJaMallFreeVoucher() {
        return jaMallFreeVoucher;
    }

    public void setJaMallFreeVoucher(List<ArrayList<Amount.VoucherDiscount>> jaMallFreeVoucher) {
        this.jaMallFreeVoucher = jaMallFreeVoucher;
    }

    public List<Amount.VoucherDiscount> getExnewVoucher() {
        return exnewVoucher;
    }

    public void setExnewVoucher(List<Amount.VoucherDiscount> exnewVoucher) {
        this.exnewVoucher = exnewVoucher;
    }

    public List<Amount.VoucherDiscount> getJaMallMainVoucher() {
        return jaMallMainVoucher;
    }

    public void setJaMallMainVoucher(List<Amount.VoucherDiscount> jaMallMainVoucher) {
        this.jaMallMainVoucher = jaMallMainVoucher;
    }

    public List<ArrayList<Amount.VoucherDiscount>> getJaMallVoucher() {
        return jaMallVoucher;
    }

    public void setJaMallVoucher(List<ArrayList<Amount.VoucherDiscount>> jaMallVoucher) {
        this.jaMallVoucher = jaMallVoucher;
    }
}
