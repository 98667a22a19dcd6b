/*
 * Shows a tab screen of four shop red envelope lists, each of type 5 with sub-indices 0 to 3,
 * which BaseTabActivity builds through the two factory methods. The title passes 0 and null where
 * the other query screens pass an add button's text and listener.
 */
package com.calmebex.market.ui;

import android.support.v4.app.Fragment;

import com.rt.market.R;

import java.util.ArrayList;

public class CouponShopRedQueryActivity extends BaseTabActivity
    {

    @Override
    public Fragment createTitleFragment() {
        return new TitleBarFragment(R.string.query_coupon_shopred, 0,
                false, null, 0, null, R.color.sep_line_color);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new CouponListFragment(this, 5, 0));
        fragments.add(new CouponListFragment(this, 5, 1));
        fragments.add(new CouponListFragment(this, 5, 2));
        fragments.add(new CouponListFragment(this, 5, 3));
        return fragments;
    }
}
