/*
 * Scrolls the banner one page and reposts itself after 4500 ms while the state is ACTIVE; removing
 * pending copies first keeps one queued, and any other state ends the loop.
 */
package com.calmebex.market.home.view.module;

/**
 * Auto refresh the pager.
 */
class BannerAutoScroll implements Runnable {
    final HomeMiddleBannerModule banner;

    BannerAutoScroll(final HomeMiddleBannerModule banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (HomeMiddleBannerModule.State.ACTIVE == banner.state) {
            banner.pager.scrollToNext();
            banner.mHandler.removeCallbacks(this);
            banner.mHandler.postDelayed(this, 4500);
        }
    }
}
