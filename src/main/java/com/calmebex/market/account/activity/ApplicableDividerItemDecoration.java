/*
 * Draws a divider drawable under each visible RecyclerView child and reserves room for it.
 * getItemOffsets adds the drawable's intrinsic height below every item, and onDraw paints the
 * drawable into that gap, indented from the left.
 */
package com.calmebex.market.account.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.calmebex.market.R;

class ApplicableDividerItemDecoration extends RecyclerView.ItemDecoration {
    final ApplicableMerListActivity activity;
    private final Drawable divider;
    private final int leftInset;

    ApplicableDividerItemDecoration(ApplicableMerListActivity activity) {
        this.activity = activity;
        // The 28dp left inset is converted to pixels once for the current display density; at a
        // density of 3.0 it becomes 84 px.
        this.leftInset = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, activity.getResources().getDisplayMetrics()));
        this.divider = activity.getResources().getDrawable(R.drawable.search_list_comprehensive_divider);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int paddingLeft = recyclerView.getPaddingLeft() + this.leftInset;
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // The divider starts below the child's bottom margin, so it lands in the space
            // reserved by getItemOffsets.
            int bottom = ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin + childAt.getBottom();
            int intrinsicHeight = this.divider.getIntrinsicHeight() + bottom;
            this.divider.setBounds(paddingLeft, bottom, width, intrinsicHeight);
            this.divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only the bottom offset is set, and it equals the height drawn in onDraw.
        rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
    }
}
