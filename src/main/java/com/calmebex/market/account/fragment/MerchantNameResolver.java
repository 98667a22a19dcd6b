/*
 * Decoration callback that tells CouponCarListFragment's grouped list where each merchant group
 * starts and what title to draw. isGroupStart is true only for header rows. getGroupTitle passes
 * itself to the row's accept, and the visitHeader and visitItem methods record the merchant name
 * from the header's lead discount or from the item's own discount. The stored name is then
 * returned with full-width characters converted to half-width.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import cn.trinea.android.common.util.StringUtils;

class MerchantNameResolver implements CouponCarListFragment.CouponItemDecoration.DecorationCallback {
    final CouponCarListFragment fragment;
    private CouponCarListFragment.Wrapper.Header header;
    private String name;


    MerchantNameResolver(CouponCarListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean isGroupStart(View v, int pos) {
        return  fragment.couponGroups.items.get(pos) instanceof CouponCarListFragment.Wrapper.Header;
    }

    @Override
    public void visitHeader(CouponCarListFragment.Wrapper.Header header) {
        this.header = header;
        name = header.getLeadDiscount().getMerchantName();
    }

    @Override
    public void visitItem(CouponCarListFragment.Wrapper.VoucherItemWrapper wrapper) {
        this.header = wrapper.getHeader();
        this.name = wrapper.getDiscount().getMerchantName();
    }

    @Override
    public String getGroupTitle(View v, int pos) {
        fragment.couponGroups.items.get(pos).accept(this);
        return StringUtils.fullWidthToHalfWidth(name);
    }
}
