/*
 * Serves a list of fragments to a view pager; setFragments replaces the whole set at once.
 */
package com.calmebex.market.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The given fragments are copied into the adapter's own list, so later changes to the passed
     * list do not reach the pager.
     */
    public void setFragments(ArrayList<Fragment> fms) {
        fragments.clear();
        fragments.addAll(fms);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Returning POSITION_NONE for every page makes the pager drop and recreate all pages after
     * notifyDataSetChanged, so a new set from setFragments replaces the old pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
