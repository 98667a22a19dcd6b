/*
 * Coupon tab screen for type 4. It gives CouponTabFragment four list pages for statuses 0 to 3,
 * and after base setup it sets its tracking fields, moves to the requested start tab and sends a
 * page tracking event. Because trackType is 4 and not 1, the base class sends no tab click events.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class YouhuiCouponFragment extends  CouponTabFragment{
    private Context mContext;

    private int initialTab;


    public YouhuiCouponFragment(Context mContext, int initialTab) {
        this.mContext = mContext;
        this.initialTab = initialTab;
    }

    @Override
    public ArrayList<Fragment> createTabFragments() {
        ArrayList<Fragment> lists = new ArrayList<Fragment>();
        lists.add(new CouponItemListFragment(getActivity(), 4, 0));
        lists.add(new CouponItemListFragment(getActivity(), 4, 1));
        lists.add(new CouponItemListFragment(getActivity(), 4, 2));
        lists.add(new CouponItemListFragment(getActivity(), 4, 3));
        return lists;
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        trackPageId = "4";
        trackType = 4;
        // Only 1 to 3 move the pager; 0 or an out-of-range value leaves the page set by
        // setupViews.
        if (initialTab > 0 && initialTab < 4){
            viewPager.setCurrentItem(initialTab);
        }
        Track track = new Track(2);
        track.setEventID("17");
        TrackUtils.onTrack(track);
    }
}
