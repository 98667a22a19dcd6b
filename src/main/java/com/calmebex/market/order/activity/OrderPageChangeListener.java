/*
 * Keeps the order list activity's tab group, page id and loading in step with the view pager. On
 * each page selection it stores that page's id, checks the matching tab and asks the page's
 * fragment to load.
 */
package com.calmebex.market.order.activity;

import android.support.v4.view.ViewPager;

import com.calmebex.market.R;

/**
 * Event listener on page selected.
 */
class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final OrderListActivity activity;

    OrderPageChangeListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 to 3 map to the all, need-pay, wait-for-send and wait-for-take tabs; any other
        // position changes neither pageId nor the tab but still reaches lazyLoad.
        switch (position) {
            case 0:
                activity.pageId = "40";

                // The activity's checked-change listener is removed around check and restored
                // after, so a swipe that checks the tab does not call back into the activity's tab
                // handler.
                activity.tabGroup.setOnCheckedChangeListener(null);
                activity.tabGroup.check(R.id.tab_order_all);
                activity.tabGroup.setOnCheckedChangeListener(activity);
                break;

            case 1:
                activity.pageId = "36";

                activity.tabGroup.setOnCheckedChangeListener(null);
                activity.tabGroup.check(R.id.tab_order_need_pay);
                activity.tabGroup.setOnCheckedChangeListener(activity);
                break;

            case 2:
                activity.pageId = "37";

                activity.tabGroup.setOnCheckedChangeListener(null);
                activity.tabGroup.check(R.id.tab_order_wait_for_send);
                activity.tabGroup.setOnCheckedChangeListener(activity);
                break;

            case 3:
                activity.pageId = "38";

                activity.tabGroup.setOnCheckedChangeListener(null);
                activity.tabGroup.check(R.id.tab_order_wait_for_take);
                activity.tabGroup.setOnCheckedChangeListener(activity);
                break;
        }

        // Only OrderListFragment pages are loaded, and lazyLoad does nothing once a first load has
        // started.
        if (activity.pagerAdapter.getItem(position) instanceof OrderListFragment) {
            ((OrderListFragment) activity.pagerAdapter.getItem(position)).lazyLoad();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
