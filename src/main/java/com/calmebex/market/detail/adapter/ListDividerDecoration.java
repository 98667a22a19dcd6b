/*
 * Draws a 1-pixel filled line under each visible child of a RecyclerView. The same pixel is
 * reserved as a bottom offset for every item, so the line falls in the gap between items instead
 * of over their content. The line runs across the parent's width inside its left and right padding
 * and uses a color taken from resources.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int dividerHeight = 1;
    private Paint paint;

    public ListDividerDecoration(Context context) {
        context.obtainStyledAttributes(ATTRS);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.green_D5D5D5));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent ){

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line follows where the child is drawn: its bottom, plus its bottom margin, plus
            // its rounded Y translation. For example, bottom 200, margin 0 and translation 12.4
            // draw the line from 212 to 213, so it moves with animated children.
            final int top = child.getBottom() + params.bottomMargin
                    + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Every item, the last included, gets the 1-pixel bottom gap that onDraw paints into.
        outRect.set(0, 0, 0, dividerHeight);
    }
}
