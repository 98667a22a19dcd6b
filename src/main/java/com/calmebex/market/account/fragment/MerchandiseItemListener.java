/*
 * A LoadingHelper.MerchandiseClickListener bound to the account center whose item-click and
 * item-selected callbacks are both empty, so merchandise clicks and selections routed here have no
 * effect.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.bean.newbean.Merchandise;

class MerchandiseItemListener implements LoadingHelper.MerchandiseClickListener {

    final AccountCenterFragment owner;

    MerchandiseItemListener(AccountCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, Merchandise merchandise, int[] types, int position) {
    }

    @Override
    public void onItemSelected(Merchandise merchandise) {
    }
}
