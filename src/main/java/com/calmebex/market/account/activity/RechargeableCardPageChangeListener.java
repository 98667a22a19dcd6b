package com.calmebex.market.account.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab highlight and mIndex in step with the page shown.
 */
class RechargeableCardPageChangeListener implements ViewPager.OnPageChangeListener {
    final RechargeableCardActivity activity;

    RechargeableCardPageChangeListener(RechargeableCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.mIndex = position;
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
