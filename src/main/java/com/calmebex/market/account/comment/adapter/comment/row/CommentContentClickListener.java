/*
 * Opens the goods comment screen for one content row, passing goods fields and order fields read
 * from that row's goods and comment.
 */
package com.calmebex.market.account.comment.adapter.comment.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.CommentActivity;

class CommentContentClickListener implements View.OnClickListener {

    final CommentContentRow row;

    CommentContentClickListener(CommentContentRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The row's context must be an Activity, or this cast throws ClassCastException.
        CommentActivity.startGoodsComment(((Activity) row.mContext),
                row.goods.sm_seq, row.goods.goods_id, row.comment.shop_id, row.comment.order_id,
                row.goods.add_id, row.comment.package_id);
    }
}
