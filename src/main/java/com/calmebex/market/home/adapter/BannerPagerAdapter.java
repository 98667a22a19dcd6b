/*
 * Serves a fixed list of prebuilt views to a ViewPager, using each view itself as its page key. It
 * also forwards the selected page to an optional indicator view.
 */
package com.calmebex.market.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.home.view.HomeBannerIndicatorView;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private ArrayList<View> views = null;
    private HomeBannerIndicatorView indicatorView;

    public BannerPagerAdapter(ArrayList<View> views, HomeBannerIndicatorView indicatorView) {
        this.views = views;
        this.indicatorView = indicatorView;
    }

    public void setIndicatorPosition(int position){
        if(indicatorView!=null)
            indicatorView.setSelectedIndex(position);
    }

    @Override
    public int getCount() {
        // A null view list reports zero pages, so the pager shows nothing.
        return views != null ? views.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this position.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView( views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }
}
