/*
 * Opens the goods detail screen for the row's goods, keyed by its sm_seq; the row's context must
 * be an Activity for the cast to succeed.
 */
package com.calmebex.market.account.comment.adapter.comment.row;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;

class CommentContentImageClickListener implements View.OnClickListener {

    final CommentContentRow row;

    CommentContentImageClickListener(CommentContentRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        MerDetailActivity.launch((Activity) row.mContext, row.goods.sm_seq);
    }
}
