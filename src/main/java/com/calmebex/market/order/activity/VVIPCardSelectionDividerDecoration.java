/*
 * Draws a full-width divider under each visible card row and reserves its height below every item.
 * Unlike the address-book decoration, it ignores the list padding.
 */
package com.calmebex.market.order.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

class VVIPCardSelectionDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    final VVIPCardSelectionSelFragment fragment;

    VVIPCardSelectionDividerDecoration(VVIPCardSelectionSelFragment fragment) {
        this.fragment = fragment;
        divider = fragment.getResources().getDrawable(R.drawable.vvip_card_selection_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = 0;
        // The divider runs from x 0 to the full list width.
        final int right = parent.getWidth();

        final int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            VVIPCardSelectionSelFragment.SelCardViewHolder viewHolder = (VVIPCardSelectionSelFragment.SelCardViewHolder) parent.getChildViewHolder(child);

            // Children whose view holder is null get no divider.
            if(viewHolder == null) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: for a row ending at 300 px with no margin and a 1 px divider, the divider
            // is drawn from 300 to 301.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
        // The divider's intrinsic height is added below every item, so onDraw has a gap to paint
        // into.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
