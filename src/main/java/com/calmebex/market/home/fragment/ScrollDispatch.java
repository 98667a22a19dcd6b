/*
 * Filter that HomeScrollListener builds for one scroll event, holding that event's RecyclerView,
 * dx and dy; matches passes them to the given handler's onFling and returns its result.
 */
package com.calmebex.market.home.fragment;

import android.support.v7.widget.RecyclerView;

import com.calmebex.market.home.view.HomeView;

class ScrollDispatch implements HomeFragment.HandlerActionFilter {
    final HomeScrollListener parentScroll;
    final RecyclerView recyclerView;
    final int dx;
    final int dy;

    ScrollDispatch(HomeScrollListener parentScroll, RecyclerView recy, int lidx, int lidy) {
        this.parentScroll = parentScroll;
        this.recyclerView = recy;
        this.dx = lidx;
        this.dy = lidy;
    }

    @Override // com.calmebex.market.home.fragment.HomeFragment.HandlerActionFilter
    public boolean matches(HomeView.HomeActionHandler actionHandler) {
        return actionHandler.onFling(this.recyclerView, this.dx, this.dy);
    }
}
