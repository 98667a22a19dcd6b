/*
 * Pager adapter over a replaceable fragment list. Each replacement shifts the item ids so the
 * pages get new identities and are rebuilt.
 */
package com.calmebex.market.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    private long baseId = 0;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }


    public void setFragments(ArrayList<Fragment> fragments) {
        // Offsetting by the old size gives fresh ids: with 3 fragments at baseId 0, a replacement
        // moves baseId to 3, and the new ids start at 3.
        baseId += this.fragments.size();
        this.fragments.clear();
        this.fragments.addAll(fragments);

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter names cached fragments by this id, so a changed id makes it call
        // getItem instead of reusing an old fragment.
        return baseId + position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object Object) {
        super.destroyItem(container, position, Object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return -2;
    }
}
