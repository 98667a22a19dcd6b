package com.calmebex.market.detail.activity;

import android.support.v4.view.ViewPager;

/** Tab changes of the detail screen: the tab's title is highlighted and the toolbar follows. */
class MerDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final MerDetailActivity activity;

    MerDetailPageChangeListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightTab(position);
        activity.updateToolbarAlpha(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
