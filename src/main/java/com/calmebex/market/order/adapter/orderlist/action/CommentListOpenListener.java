/*
 * Opens the general comment list, with no order data, when a footer control is tapped from an
 * Activity context.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.MeCommentListActivity;

class CommentListOpenListener implements View.OnClickListener {
    final FooterHolder holder;

    CommentListOpenListener(FooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any other context type makes the tap a no-op.
        if (holder.getContext() instanceof Activity) {
            MeCommentListActivity.start((Activity) holder.getContext());
        }
    }
}
