/*
 * Opens the image viewer for one picture of a comment when its thumbnail is tapped, passing the
 * comment id, the picture index and the adapter's whole comment list.
 */
package com.calmebex.market.detail.comments.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.comment.activity.CommentImageLookActivity;

import java.util.ArrayList;

class CommentImageClickListener implements View.OnClickListener {
    final ListAdapter adapter;
    final int position;
    final int i;

    CommentImageClickListener(ListAdapter listAdapter, int position, int i) {
        this.adapter = listAdapter;
        this.position = position;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the adapter to have been built with an Activity context.
        CommentImageLookActivity.startImageLook((Activity) adapter.context, adapter.comments.get(position).getComment_id(), i, (ArrayList) adapter.comments);
    }
}
