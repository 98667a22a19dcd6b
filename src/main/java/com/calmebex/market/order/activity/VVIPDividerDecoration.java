/*
 * Draws a full-width divider drawable under each visible card row. getItemOffsets reserves the
 * same height below every item, so the line never overlaps the next row.
 */
package com.calmebex.market.order.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

class VVIPDividerDecoration extends RecyclerView.ItemDecoration {
    final VVIPCardSelectionDelFragment fragment;

    private final Drawable divider;

    VVIPDividerDecoration(VVIPCardSelectionDelFragment fragment) {
        this.fragment = fragment;
        // Loaded once from the fragment's resources, so the fragment must be attached when this is
        // built.
        divider = fragment.getResources().getDrawable(R.drawable.vvip_card_selection_divider);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = 0;
        final int right = parent.getWidth();
        int childNum = parent.getChildCount();

        for (int i = 0; i < childNum; i++) {
            final View child = parent.getChildAt(i);
            VVIPCardSelectionDelFragment.DelCardViewHolder holder =
                    (VVIPCardSelectionDelFragment.DelCardViewHolder) parent.getChildViewHolder(child);
            if (holder != null) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child with bottom 120 px, bottom margin 0 and a 2 px divider gives
                // bounds from 120 to 122 across the parent's width.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets an offset, equal to the divider's intrinsic height.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
