/*
 * Handles a tap on a data-flow item. It reads the item stored in the view's tag under R.id.root,
 * makes it the fragment's selection, marks its sku in the flow adapter and reports it to the
 * recharge activity as a TYPE_FLOW choice.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetRechargeableInfo;

class FlowItemClickListener implements View.OnClickListener {
    final RechargeableCardContentFragment owner;

    FlowItemClickListener(RechargeableCardContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NetRechargeableInfo.Item selectItem = (NetRechargeableInfo.Item) v.getTag(R.id.root);
        if (selectItem != null) {
            owner.selectedItem = selectItem;
            owner.flowAdapter.setSelectedSkuId(owner.selectedItem.skuId);
            owner.rechargeActivity.onItemSelected(owner.selectedItem
                    , RechargeableCardContentFragment.TYPE_FLOW
                    , "", false);
        }
    }
}
