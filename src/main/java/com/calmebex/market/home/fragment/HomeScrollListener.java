/*
 * Scroll listener for the home RecyclerView. On each scroll it fades the search bar against the
 * header's offset and shows or hides the back-to-top button from a running scroll total. It also
 * switches auto-refresh on or off and passes the deltas to the fragment's action handlers through
 * ScrollDispatch. It reads and writes HomeFragment fields directly, including scrollAlpha and
 * autoRefreshEnabled.
 */
package com.calmebex.market.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;
import com.nineoldandroids.view.ViewHelper;

class HomeScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment controller;

    HomeScrollListener(HomeFragment controller) {
        this.controller = controller;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Applies only while homeListView is the first child; when another child is first, both
        // alphas keep their last values.
        if (this.controller.recyclerView.getChildAt(0) == this.controller.homeListView) {
            // Fade the search bar background in while the header scrolls away
            int maxMove = (Utils.getSavedScreenWidth() * 362) / 750;
            int topbarHeight = (int) this.controller.getResources().getDimension(R.dimen.top_bar_noline_height);
            // Example: a saved width of 750 gives maxMove 362, and a 100 px top bar makes move
            // 262. An offset of 131 then sets the bar alpha to 127 and the edit background alpha
            // to 216.
            int move = maxMove - topbarHeight;
            int scrollOffset = (int) Math.abs(ViewHelper.getY(this.controller.recyclerView.getChildAt(0)));
            if (scrollOffset > move || scrollOffset < 0) {
                this.controller.searchBarLayout.getBackground().setAlpha(255);
                this.controller.searchEditBg.getBackground().setAlpha(241);
            } else {
                this.controller.searchBarLayout.getBackground().setAlpha((scrollOffset * 255) / move);
                // The edit background alpha runs from 191 at offset 0 to 241 at offset move, which
                // meets the fully scrolled value set above.
                this.controller.searchEditBg.getBackground().setAlpha(((scrollOffset * 50) / move) + 191);
            }
        }
        int barHeight = (int) this.controller.getResources().getDimension(R.dimen.bottom_tab_height);
        HomeFragment homeFragment = this.controller;
        // A running sum of every dy seen, so it follows total vertical scroll and not just this
        // event.
        homeFragment.scrollAlpha = dy + homeFragment.scrollAlpha;
        // The back-to-top button shows only once the body is loaded and the scrolled offset plus
        // screen height minus the bottom tab passes homeListView's height.
        if (this.controller.homeRecModel.getBody() == null || this.controller.scrollAlpha + Utils.getScreenHeight() - barHeight <= this.controller.homeListView.getMeasuredHeight()) {
            this.controller.backTopButton.setVisibility(View.GONE);
        } else {
            this.controller.backTopButton.setVisibility(View.VISIBLE);
        }
        boolean newEnable = this.controller.autoRefreshEnabled;
        // isTopRegionVisible is checked again only when auto-refresh is off and dy <= 0, or on and
        // dy >= 0; in every other case the current state is kept.
        if ((!newEnable && dy <= 0) || (newEnable && dy >= 0)) {
            newEnable = this.controller.isTopRegionVisible();
        }
        // On a change, any pending message 4 is dropped, and when turning on a new one is queued
        // 4.5 s later, so only the latest change schedules it.
        if (newEnable != this.controller.autoRefreshEnabled) {
            this.controller.handler.removeMessages(4);
            if (newEnable && !this.controller.handler.hasMessages(4)) {
                this.controller.handler.sendEmptyMessageDelayed(4, 4500L);
            }
            this.controller.autoRefreshEnabled = newEnable;
        }
        // The action handlers then receive this event's own dx and dy through onFling.
        this.controller.applyHandlerActions(new ScrollDispatch(this, recyclerView, dx, dy));
    }
}
