/*
 * Turns a click into a HomeBanner built from a fixed type and URL, stores it as the view's tag and
 * passes the view to the home view's click handler.
 */
package com.calmebex.market.home.view;

import android.view.View;

import com.calmebex.market.home.bean.HomeBanner;

class HomeBannerTypeClickListener implements View.OnClickListener {
    final HomeView homeView;
    final int bannerType;
    final String url;

    HomeBannerTypeClickListener(HomeView homeView, int bannerType, String url) {
        this.homeView = homeView;
        this.bannerType = bannerType;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        HomeBanner banner = new HomeBanner();
        banner.setType(bannerType);
        banner.setContent(url);
        // Types 6 and 7 also set a search source, "4" and "7" respectively; any other type leaves
        // it unset.
        switch (bannerType) {
            case 6:
                banner.setSearchFromType("4");
                break;
            case 7:
                banner.setSearchFromType("7");
                break;
        }
        v.setTag(banner);
        homeView.onClick(v);
    }
}
