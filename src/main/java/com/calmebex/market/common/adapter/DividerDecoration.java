/*
 * Draws a solid line of one colour under each child the RecyclerView currently shows, across its
 * padded width. getItemOffsets reserves that same height below every item, so the line is painted
 * in space the layout left empty rather than over content.
 */
package com.calmebex.market.common.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Paint paint;
    private int dividerHeight;

    public DividerDecoration(Context context) {
        // Height in pixels, used for both the reserved gap and the painted rectangle.
        dividerHeight = 1;
        context.obtainStyledAttributes(ATTRS);


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_d5d5d5));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for(int i=0;i<childCount;i++){
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts at the child's bottom edge plus its margin and current vertical translation,
            // so the line moves with an animated child.
            int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));int bottom=top+dividerHeight;
            c.drawRect(left,top,right,bottom,paint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
        // Only the bottom is offset, matching where onDraw paints.
        outRect.set(0,0,0,dividerHeight);
    }
}
