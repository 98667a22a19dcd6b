/*
 * Adds nothing of its own to the parent pull-to-refresh RecyclerView; it only repeats the parent's
 * four constructors so the view can be built from code or inflated from a layout.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calmebex.market.search.view.PullToRefreshRecyclerView;

/**
 * The pull-to-refresh RecyclerView of home-style pages (the system maintenance page).
 */
public class PullToRefreshHomeRecyclerView extends PullToRefreshRecyclerView {

    public PullToRefreshHomeRecyclerView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from layout XML.
     */
    public PullToRefreshHomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHomeRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshHomeRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }
}
