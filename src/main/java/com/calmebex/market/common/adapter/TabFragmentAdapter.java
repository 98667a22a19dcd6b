/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry in list order.
 */
package com.calmebex.market.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The one-argument constructor keeps this empty list, giving zero pages.
     */
    private ArrayList<Fragment> fragments=new ArrayList<Fragment>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
    public TabFragmentAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {

        super(fm);
        // The list is held by reference; getItem and getCount read it on every call.
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
