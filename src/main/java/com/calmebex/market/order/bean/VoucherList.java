/*
 * Holds two voucher groups and two counts with plain accessors; both groups are null and both
 * counts 0 until set.
 */
package com.calmebex.market.order.bean;

/**
 * The member's vouchers for an order: those usable on it and those not, with their counts.
 */
public class VoucherList {
    private UseVouchersBean useVouchers;
    private NoUseVoucherBean noUseVouchers;
    /**
     * Counts are stored apart from the groups, so nothing here derives them from the groups or
     * keeps them in step.
     */
    private int useCount;
    private int noUseCount;

    public UseVouchersBean getUseVouchers() {
        return useVouchers;
    }

    public void setUseVouchers(UseVouchersBean useVouchers) {
        this.useVouchers = useVouchers;
    }

    public NoUseVoucherBean getNoUseVouchers() {
        return noUseVouchers;
    }

    public void setNoUseVouchers(NoUseVoucherBean noUseVouchers) {
        this.noUseVouchers = noUseVouchers;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getNoUseCount() {
        return noUseCount;
    }

    public void setNoUseCount(int noUseCount) {
        this.noUseCount = noUseCount;
    }
}
