/*
 * Handles a click on a similarity row's name the same way as the image listener. It calls
 * openDetail on the loader with the item, its position and the adapter's current sort key, and
 * prints and swallows any exception.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

class NameClickListener implements View.OnClickListener {
    final SimilarityCallback adapter;
    final int position;
    final Object item;

    NameClickListener(SimilarityCallback similarityCallback, Object m, int selected) {
        this.adapter = similarityCallback;
        this.item = m;
        this.position = selected;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.adapter.loader.openDetail(item, position, this.adapter.adapter.sortKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
