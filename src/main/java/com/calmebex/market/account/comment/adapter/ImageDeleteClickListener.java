/*
 * Delete-button handler for one grid cell that passes the cell's bound position to the owning
 * adapter's registered delete listener.
 */
package com.calmebex.market.account.comment.adapter;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {
    final CommentImageAdapter adapter;
    final int position;

    ImageDeleteClickListener(CommentImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.imageDeleteListener.onImageDelete(position);
    }

}
