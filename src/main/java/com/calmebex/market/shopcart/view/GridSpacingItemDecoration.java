/*
 * Adds a left gap before every grid cell except the first cell of each row, so spacing appears
 * only between columns.
 */
package com.calmebex.market.shopcart.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only left is written; top, right and bottom keep whatever values the rect arrives with.
        rect.left = this.spacing;
        // first item of each row gets no left spacing
        if (recyclerView.getChildAdapterPosition(view) % this.spanCount == 0) {
            rect.left = 0;
        }
    }
}
