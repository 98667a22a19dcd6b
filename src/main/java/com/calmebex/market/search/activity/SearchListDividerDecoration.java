/*
 * Draws a divider below each visible row of the search list and reserves space for it.
 * getItemOffsets adds the drawable's intrinsic height under every item. onDraw paints the drawable
 * into that gap, from 28dp inside the left padding to the right padding.
 */
package com.calmebex.market.search.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.calmebex.market.R;

/**
 * 搜索列表分隔线
 */
class SearchListDividerDecoration extends RecyclerView.ItemDecoration {

    final SearchListActivity activity;
    private final Drawable divider;
    private final int dividerInset;

    SearchListDividerDecoration(SearchListActivity searchListActivity) {
        activity = searchListActivity;
        // Converts 28dp to pixels for the current screen, so at density 2.0 this is 56px.
        dividerInset = Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 28.0f, activity.getResources().getDisplayMetrics()));
        divider = activity.getResources().getDrawable(R.drawable.search_list_comprehensive_divider);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int left = recyclerView.getPaddingLeft() + dividerInset;
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts after the child's bottom margin. With a bottom of 300, no margin
            // and a 2px drawable it spans 300 to 302, which is exactly the gap getItemOffsets
            // reserves.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
