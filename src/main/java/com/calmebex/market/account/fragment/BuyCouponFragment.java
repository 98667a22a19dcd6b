/*
 * Coupon tab screen for type 3. It supplies CouponTabFragment with four list pages, one for each
 * status from 0 to 3, in the order of the tab buttons. After the base view is built, it sets its
 * tracking fields, moves to the requested start tab and sends a page tracking event. Because
 * trackType is 3 and not 1, the base class sends no tab click events.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BuyCouponFragment extends CouponTabFragment{

    private Context mContext;

    private int initialTab;

    public BuyCouponFragment(Context mContext, int initialTab) {
        this.mContext = mContext;
        this.initialTab = initialTab;
    }

    @Override
    public ArrayList<Fragment> createTabFragments() {
        ArrayList<Fragment> lists = new ArrayList<Fragment>();
        lists.add(new CouponItemListFragment(getActivity(), 3, 0));
        lists.add(new CouponItemListFragment(getActivity(), 3, 1));
        lists.add(new CouponItemListFragment(getActivity(), 3, 2));
        lists.add(new CouponItemListFragment(getActivity(), 3, 3));
        return lists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        trackType = 3;
        trackPageId = "3";
        // Only 1 to 3 move the pager; 0 or an out-of-range value leaves the first page selected by
        // setupViews.
        if (initialTab > 0 && initialTab < 4){
            viewPager.setCurrentItem(initialTab);
        }
        Track track = new Track(2);
        track.setEventID("19");
        TrackUtils.onTrack(track);
        return view;
    }
}
