/*
 * Item decoration that draws a divider drawable under every visible row of a RecyclerView, inset
 * from the left. getItemOffsets reserves space below each item equal to the drawable's intrinsic
 * height, and onDraw paints the drawable into that space.
 */
package com.calmebex.market.common.marketing.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.calmebex.market.R;

class ComprehensiveDivider extends RecyclerView.ItemDecoration {
    final MarketingActivity activity;
    private final Drawable divider;
    private final int dividerInset;

    ComprehensiveDivider(MarketingActivity marketingActivity) {
        activity = marketingActivity;
        // Converts 28dp to pixels; at a density of 2.0 this gives 56px.
        dividerInset = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, activity.getResources().getDisplayMetrics()));
        divider = activity.getResources().getDrawable(R.drawable.search_list_comprehensive_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The inset applies only on the left; the divider runs to the right padding edge.
        final int left = parent.getPaddingLeft() + dividerInset;
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin, inside the gap reserved by
            // getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The bottom offset equals the drawable height and must match the height drawn in onDraw,
        // or dividers overlap the next row.
        rect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
