/*
 * Serves a list of fragments to a pager, and setFragments replaces the whole set and then
 * refreshes. getItemPosition always returns POSITION_NONE, so each refresh makes the pager drop
 * and rebuild its current pages instead of keeping them at their old positions.
 */
package com.calmebex.market.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // Clears and refills the same list instead of swapping the reference, so code holding the
        // public field still sees the new set. A null argument makes addAll throw
        // NullPointerException.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
