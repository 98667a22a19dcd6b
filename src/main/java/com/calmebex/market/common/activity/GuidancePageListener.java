/*
 * Tracks page changes in the guidance pager: each selected page is recorded on GuidanceActivity
 * and passed to its page indicator, and an over-scroll at the right edge finishes the activity.
 */
package com.calmebex.market.common.activity;

import android.support.v4.view.ViewPager;

class GuidancePageListener implements ViewPager.OnPageChangeListener {
    final GuidanceActivity activity;

    GuidancePageListener(GuidanceActivity instance) {
        activity = instance;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling past the last page closes the guide
        if (activity.rightEdgeEffect != null && !activity.rightEdgeEffect.isFinished()) {
            // A null rightEdgeEffect means this check never closes the guide.
            activity.finish();
        }

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.pageControlView.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
};
