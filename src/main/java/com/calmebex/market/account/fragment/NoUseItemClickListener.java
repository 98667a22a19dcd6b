/*
 * Routes a click on a NoUseVoucherAdapter row to toggleSelection, passing that row's view holder.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

class NoUseItemClickListener implements View.OnClickListener {
    final CouponCarNoUesListFragment.NoUseVoucherAdapter parent;
    final CouponCarNoUesListFragment.NoUseVoucherAdapter.VoucherViewHolder item;

    NoUseItemClickListener(CouponCarNoUesListFragment.NoUseVoucherAdapter parent, CouponCarNoUesListFragment.NoUseVoucherAdapter.VoucherViewHolder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // An ArrayIndexOutOfBoundsException from the toggle is printed and swallowed, so the click
        // has no effect instead of crashing.
        try {
            parent.toggleSelection(item);
        }catch (ArrayIndexOutOfBoundsException outOfBoundsException){
            outOfBoundsException.printStackTrace();
        }
    }
}
