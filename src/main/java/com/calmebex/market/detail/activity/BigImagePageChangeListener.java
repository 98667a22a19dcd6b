package com.calmebex.market.detail.activity;

import android.support.v4.view.ViewPager;

import com.calmebex.market.view.PageControlView;

/** Paging through the big pictures moves the dot of the page indicator. */
class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final BigImageScanActivity activity;
    final PageControlView pageControlView;

    BigImagePageChangeListener(BigImageScanActivity activity, PageControlView pageControlView) {
        this.activity = activity;
        this.pageControlView = pageControlView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageControlView.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
