/*
 * Routes a click on one voucher row to the adapter's onItemClicked, passing that row's view holder
 * so the adapter can locate the item.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

class CouponItemClickListener implements View.OnClickListener {
    final CouponCarListFragment.VoucherAdapter parent;
    final CouponCarListFragment.VoucherAdapter.VoucherViewHolder item;

    CouponItemClickListener(CouponCarListFragment.VoucherAdapter parent, CouponCarListFragment.VoucherAdapter.VoucherViewHolder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // An ArrayIndexOutOfBoundsException from the adapter is only printed, so the click is
        // dropped instead of crashing.
        try {
            parent.onItemClicked(item);
        } catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }
}
