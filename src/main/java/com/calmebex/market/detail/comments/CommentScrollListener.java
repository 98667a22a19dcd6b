/*
 * Sums the list's vertical scroll into the fragment and, whenever scrolling settles, turns the
 * quick-return header on or off depending on whether that sum has reached the fragment's
 * threshold.
 */
package com.calmebex.market.detail.comments;

import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    final CommentsFragment fragment;

    CommentScrollListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.scrolledDistance < fragment.scrollThreshold) {
            //重置列表头
            fragment.scrollListener.setScroll(false);
        } else {
            //滑动距离达到阈值时开启 Quick Return 滑动切换
            fragment.scrollListener.setScroll(true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls give negative dy, so this is net distance; resetPaging sets it back to 0.
        fragment.scrolledDistance += dy;
    }
}
