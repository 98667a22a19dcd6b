/*
 * Draws a divider under each visible row of an address list and reserves space for it.
 * getItemOffsets adds the divider's intrinsic height below every item, and onDraw paints the
 * drawable into that gap.
 */
package com.calmebex.market.order.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

class AddressBookDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    final AddressBookBaseActivity activity;

    AddressBookDividerDecoration(AddressBookBaseActivity activity) {
        this.activity = activity;
        // The drawable is loaded once here and reused for every row on every draw.
        divider = activity.getResources().getDrawable(R.drawable.address_book_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        // The divider spans the list's inner width, from the left padding to the width minus the
        // right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose bottom is at 200 px, with a 4 px bottom margin and a 2 px
            // divider, gets bounds from top 204 to bottom 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
        // Without this bottom offset, the divider would be drawn over the next row instead of into
        // a gap.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
