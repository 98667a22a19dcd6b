/*
 * Opens the image viewer for a picture in a comment's appended reply, passing the comment id, the
 * picture index and the full comment list.
 */
package com.calmebex.market.detail.comments.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.CommentImageLookActivity;

import java.util.ArrayList;

class ReplyImageClickListener implements View.OnClickListener {
    final ListAdapter adapter;
    final int position;
    final int i;

    ReplyImageClickListener(ListAdapter listAdapter, int position, int i) {
        this.adapter = listAdapter;
        this.position = position;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        // Uses the appended-image entry point, unlike CommentImageClickListener; the cast needs an
        // Activity context.
        CommentImageLookActivity.startAppendImageLook((Activity) adapter.context, adapter.comments.get(position).getComment_id(), i, (ArrayList) adapter.comments);
    }
}
