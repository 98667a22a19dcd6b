/*
 * Opens MeCommentListActivity through its start method when the operation-bar adapter's context is
 * an Activity. With any other context the click does nothing, because the start method needs an
 * Activity.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.MeCommentListActivity;

class CommentListClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;

    CommentListClickListener(OperationBarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getContext() instanceof Activity) {
            MeCommentListActivity.start((Activity) adapter.getContext());
        }
    }
}
