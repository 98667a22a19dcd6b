/*
 * Draws a one-pixel line in color_line below each visible RecyclerView child, and reserves that
 * pixel under every item through getItemOffsets so the lines sit in space the layout leaves free.
 */
package com.calmebex.market.order.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

public class StoreItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Paint paint;
    private int dividerHeight;

    public StoreItemDecoration(Context context) {
        dividerHeight = 1;
        context.obtainStyledAttributes(ATTRS);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        paint.setColor(context.getResources().getColor(R.color.color_line));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom();
            // Adding the bottom margin and the child's translationY keeps the line under the child
            // while it is offset or animating. A child with bottom 200, margin 4 and translation
            // 10 gets a line from 214 to 215.
            top += params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            canvas.drawRect((float) left, (float) top, (float) right, (float) (top + dividerHeight), paint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, dividerHeight);
    }
}
