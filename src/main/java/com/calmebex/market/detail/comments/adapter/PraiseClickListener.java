/*
 * Forwards a tap on a comment's praise area to the adapter's callback with the current check
 * state, the row holder and the comment id, and does nothing when no callback is set.
 */
package com.calmebex.market.detail.comments.adapter;

import android.view.View;

import com.calmebex.market.detail.comments.bean.NetDetailCommentList;

class PraiseClickListener implements View.OnClickListener {

    final ListAdapter adapter;
    final ListAdapter.CommentHolder holder;
    final NetDetailCommentList.NetDetailComment comment;

    PraiseClickListener(ListAdapter adapter, ListAdapter.CommentHolder holder, NetDetailCommentList.NetDetailComment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (adapter.praiseCallback != null) {
            // The callback's boolean result is not used here.
            adapter.praiseCallback.onPraiseClick(holder.praiseCheck.isChecked(), holder, comment.getComment_id());
        }
    }
}
