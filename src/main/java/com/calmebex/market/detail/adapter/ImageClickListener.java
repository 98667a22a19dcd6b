/*
 * Handles a click on a similarity row's image by asking the adapter's loader to open the item's
 * detail. It passes the item's position and the sort key as read at click time, and any exception
 * is printed and swallowed.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final SimilarityCallback adapter;
    final int position;
    final Object item;

    ImageClickListener(SimilarityCallback similarityCallback, Object m, int selected) {
        this.adapter = similarityCallback;
        this.item = m;
        this.position = selected;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.adapter.loader.openDetail(item, this.position, this.adapter.adapter.sortKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
