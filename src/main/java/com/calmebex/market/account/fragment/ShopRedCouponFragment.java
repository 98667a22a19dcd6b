/*
 * Coupon tab screen for type 5. It gives CouponTabFragment four list pages for statuses 0 to 3
 * and, after base setup, moves to the requested start tab. Because trackType is 5 and not 1, the
 * base class sends no tab click events.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ShopRedCouponFragment extends CouponTabFragment{

    private Context mContext;
    private int initialTab;

    public ShopRedCouponFragment(Context mContext,int initialTab) {
        this.mContext = mContext;
        this.initialTab = initialTab;
    }


    @Override
    public ArrayList<Fragment> createTabFragments() {
        ArrayList<Fragment> lists = new ArrayList<Fragment>();

        lists.add(new CouponItemListFragment(getActivity(), 5, 0));
        lists.add(new CouponItemListFragment(getActivity(), 5, 1));
        lists.add(new CouponItemListFragment(getActivity(), 5, 2));
        lists.add(new CouponItemListFragment(getActivity(), 5, 3));
        return lists;
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        trackType = 5;
        // Only 1 to 3 move the pager; 0 or an out-of-range value leaves the page set by
        // setupViews.
        if (initialTab > 0 && initialTab < 4){
            viewPager.setCurrentItem(initialTab);
        }

    }
}
