/*
 * Adds a fixed top gap above RecyclerView items whose item id is not 0; the item with id 0 stays
 * flush, and the other edges keep the base class offsets.
 */
package com.calmebex.market.account.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing;

    public ItemSpacingDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without stable ids RecyclerView reports NO_ID (-1) here, so every item gets the gap.
        if (parent.getChildItemId(view) != 0) {
            outRect.top = topSpacing;
        }
    }
}
