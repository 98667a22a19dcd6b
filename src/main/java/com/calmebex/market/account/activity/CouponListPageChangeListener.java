/*
 * Keeps CouponListActivity's tabs in step with its ViewPager by calling selectTab for each newly
 * selected page.
 */
package com.calmebex.market.account.activity;

import android.support.v4.view.ViewPager;

class CouponListPageChangeListener implements ViewPager.OnPageChangeListener {
    final CouponListActivity activity;

    CouponListPageChangeListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
        // Pages 0, 1 and 2 each just break, so selectTab is the whole effect of a page change.
        switch (position) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
