/*
 * Click handler for a comment row's add-image control: it first copies the row's current on-screen
 * edits into the adapter's model, then forwards the click to the adapter's item listener.
 */
package com.calmebex.market.account.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AddImageClickListener implements View.OnClickListener {
    final WholeOrderCommentAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    AddImageClickListener(WholeOrderCommentAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.saveItem(position, holder);
        adapter.listener.onItemClick(v, position, holder);
    }
}
