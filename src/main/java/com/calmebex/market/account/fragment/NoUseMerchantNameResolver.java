/*
 * Decoration callback that marks merchant groups in CouponCarNoUesListFragment's list.
 * isHeaderView is true only for header rows. getHeaderTitle passes itself to the row's dispatch,
 * and onHeaderBound or onItemBound store the merchant name from the header's lead voucher or from
 * the item's own voucher. That name is returned with full-width characters converted to
 * half-width.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import cn.trinea.android.common.util.StringUtils;

class NoUseMerchantNameResolver implements CouponCarNoUesListFragment.CouponItemDecoration.DecorationCallback {
    final CouponCarNoUesListFragment fragment;
    private CouponCarNoUesListFragment.Wrapper.Header header;
    private String name;


    NoUseMerchantNameResolver(CouponCarNoUesListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean isHeaderView(View parent, int position) {
        return fragment.voucherGroups.items.get(position) instanceof CouponCarNoUesListFragment.Wrapper.Header;
    }


    @Override
    public void onHeaderBound(CouponCarNoUesListFragment.Wrapper.Header header) {
        this.header = header;
        name = header.getLeadVoucher().getMerchantName();
    }

    @Override
    public void onItemBound(CouponCarNoUesListFragment.Wrapper.ItemWrapper item) {
        this.header = item.getHeader();
        this.name = item.getVoucher().getMerchantName();
    }

    @Override
    public String getHeaderTitle(View parent, int position) {
        // The title is whatever the callback stored last, so the name is read only after dispatch
        // has run for this row.
        fragment.voucherGroups.items.get(position).dispatch(this);
        return StringUtils.fullWidthToHalfWidth(name);
    }

}
