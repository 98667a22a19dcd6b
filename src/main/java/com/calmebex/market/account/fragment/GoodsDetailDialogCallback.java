/*
 * On the positive button of an account-center dialog, opens MerDetailActivity for the free card's
 * goods and passes the bean's getSmSeq value as the "merchandiseId" extra. The bean is captured at
 * construction, so the screen opened is for whichever card was given when this callback was built.
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.bean.AccountFreeCardBean;
import com.calmebex.market.detail.activity.MerDetailActivity;

class GoodsDetailDialogCallback extends MaterialDialog.ButtonCallback {

    final AccountCenterFragment owner;
    final AccountFreeCardBean freeCardBean;

    GoodsDetailDialogCallback(AccountCenterFragment owner, AccountFreeCardBean freeCardBean) {
        this.owner = owner;
        this.freeCardBean = freeCardBean;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent(owner.getActivity(), MerDetailActivity.class);
        intent.putExtra("merchandiseId", freeCardBean.getSmSeq());
        owner.startActivity(intent);
    }
}
