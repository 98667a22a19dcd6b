/*
 * Opens MeCommentListActivity through startFromOrder, passing two nulls and the value 2, when the
 * adapter's context is an Activity. With any other context the click is ignored, because only an
 * Activity can be handed to startFromOrder.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.MeCommentListActivity;

class CommentPageClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;

    CommentPageClickListener(OperationBarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getContext() instanceof Activity) {
            MeCommentListActivity.startFromOrder((Activity) adapter.getContext(), null, null, 2);
        }
    }
}
