/*
 * Item decoration that draws a divider drawable under each visible child, spanning the parent's
 * padded width. Item offsets reserve no space below the children, so the dividers are drawn over
 * the area just beneath each child. Only adapter position 2 gets a right offset.
 */
package com.calmebex.market.common.marketing.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The divider comes from an app drawable; its intrinsic height sets the line thickness.
        divider = context.getResources().getDrawable(R.drawable.address_book_divider);
        setOrientation(orientation);
    }

    private void setOrientation(int orientation) {
        // Only HORIZONTAL (0) or VERTICAL (1) is accepted; any other value makes the constructor
        // throw IllegalArgumentException.
        if (orientation != HORIZONTAL && orientation != VERTICAL)
            throw new IllegalArgumentException("invalid orientation");
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawVertical(canvas, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child bottom of 200, a margin of 4 and a drawable height of 2 give a
            // divider from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {

        // Only the item at adapter position 2 gets 3px on its right; every other item gets zero
        // offsets.
        if (recyclerView.getChildAdapterPosition(view) == 2)
            rect.set(0, 0, 3, 0);
        else
            rect.set(0, 0, 0, 0);
    }

}
