/*
 * Keeps FNTabLayout and its ViewPager in step with TabLayout. On selection it updates
 * FNTabLayout's tab state first, then moves the pager to the same position; unselect and reselect
 * do nothing.
 */
package com.calmebex.market.view;

import android.support.design.widget.TabLayout;

class FNTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final FNTabLayout tabLayout;

    FNTabSelectedListener(FNTabLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabLayout.updateTabSelection(tab.getPosition());
        tabLayout.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
