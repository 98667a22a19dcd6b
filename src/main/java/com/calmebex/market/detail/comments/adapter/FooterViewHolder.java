/*
 * Holds the footer row of the comment list and keeps a link back to its adapter.
 */
package com.calmebex.market.detail.comments.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterViewHolder extends RecyclerView.ViewHolder {

    final ListAdapter adapter;

    FooterViewHolder(ListAdapter listAdapter, View view) {
        super(view);
        this.adapter = listAdapter;
    }
}
