/*
 * Opens the order detail screen for the head row's order, using order_real_id rather than
 * order_id; the row's context must be an Activity.
 */
package com.calmebex.market.account.comment.adapter.comment.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.order.activity.OrderDetailActivity;

class CommentHeadDetailClickListener implements View.OnClickListener {

    final CommentHeadRow row;

    CommentHeadDetailClickListener(CommentHeadRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.start((Activity) row.mContext, row.comment.order_real_id);
    }
}
