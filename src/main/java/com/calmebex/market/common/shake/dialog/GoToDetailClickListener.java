/*
 * Opens MerDetailActivity for one product, passing its getSm_seq() value under the "merchandiseId"
 * extra and launching through the owning fragment. ShakeMerchandiseFragment attaches it to its
 * button when goto_detail is not 0.
 */
package com.calmebex.market.common.shake.dialog;

import android.content.Intent;
import android.view.View;

import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.detail.activity.MerDetailActivity;

class GoToDetailClickListener implements View.OnClickListener {
    final ShakeMerchandiseFragment owner;
    final MerchandiseMain merchandise;

    GoToDetailClickListener(ShakeMerchandiseFragment owner, MerchandiseMain merchandise) {
        this.owner = owner;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), MerDetailActivity.class);
        intent.putExtra("merchandiseId", merchandise.getSm_seq());
        owner.startActivity(intent);
    }
}
