/*
 * Opens the order-scoped comment list from a footer tap, passing the first package's sub-order id,
 * the order's og number and the holder's type.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.MeCommentListActivity;

class CommentListClickListener implements View.OnClickListener {
    final FooterHolder holder;

    CommentListClickListener(FooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.getContext() instanceof Activity) {
            // Expects the order to hold at least one package.
            MeCommentListActivity.startFromOrder((Activity) holder.getContext(), holder.order.getDsList().get(0).getSubOrdersId(), holder.order.getOgNo(),
                    holder.type);
        }
    }
}
