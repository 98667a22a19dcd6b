/*
 * Specialises BaseHeaderView with a LinearLayout header over an ObservableViewPager content area.
 * It reports to the base class whether the visible comment list has moved away from its top
 * position.
 */
package com.calmebex.market.detail.comments.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calmebex.market.detail.comments.view.headerview.BaseHeaderView;

public class HeaderView extends BaseHeaderView<LinearLayout, ObservableViewPager> {
    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public boolean isContentScrolled() {
        // Returns false when the current tab has no RecyclerView or the list has no child views.
        // Otherwise it returns true if scrollY is non-zero or the first child's top is not 0; for
        // example, a top of -40 after scrolling gives true.
        RecyclerView view = getContent().getCurrentTabFragment().getRecyclerView();
        if (view == null || view.getChildCount() <= 0) {
            return false;
        } else {
            return view.getScrollY() != 0 || view.getChildAt(0).getTop() != 0;
        }
    }

}
