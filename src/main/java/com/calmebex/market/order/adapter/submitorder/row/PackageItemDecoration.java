/*
 * Spaces the items of a package's horizontal image list: 10dp to the right of each item, plus 10dp
 * to the left of the first one. The row therefore has equal gaps at both ends and between items.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class PackageItemDecoration extends RecyclerView.ItemDecoration {

    final SubmitOrderPackageRow owner;
    private final int horizontalSpacing;

    PackageItemDecoration(SubmitOrderPackageRow owner) {
        this.owner = owner;
        // Converted from dp to pixels once. On a screen with density 3 this gives 30px.
        horizontalSpacing = Math.round(TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 10, owner.getContext().getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = horizontalSpacing;
        }
        outRect.right = horizontalSpacing;
    }
}
