/*
 * Opens a package from a footer button: package type and sub-order id come from the order's first
 * package, fdl_seq from the package given at construction.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.bean.newbean.DsList;

class DsActionListener implements View.OnClickListener {

    final DsList dsList;
    final FooterHolder holder;

    DsActionListener(FooterHolder holder, DsList dsList) {
        this.holder = holder;
        this.dsList = dsList;
    }

    @Override
    public void onClick(View v) {
        // Guards against an empty package list; with no packages the click does nothing.
        if (!StringHelper.getInstance().isEmpty(holder.order.getDsList()) && holder.order.getDsList().size() > 0)
            holder.getHolder().getOrderStateListener().openPackage(holder.order.getDsList().get(0).getDs_type(), holder.order.getOrderId(), holder.order.getDsList().get(0).getSubOrdersId(), dsList.getFdl_seq());
    }
}
