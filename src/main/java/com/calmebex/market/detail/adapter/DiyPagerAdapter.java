/*
 * Pages promotion fragments in a ViewPager, one per PromotionDetail and titled by its name. The
 * fragment type depends on which setPromotions overload supplied a listener, and every data change
 * rebuilds all pages.
 */
package com.calmebex.market.detail.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.fragment.DiyFragment;
import com.calmebex.market.detail.fragment.PromotionFragment;

import java.util.ArrayList;

public class DiyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Owned copy: setPromotions clears it and copies the elements, so the caller's list can change
     * freely afterwards.
     */
    private ArrayList<PromotionDetail> list = new ArrayList<PromotionDetail>();

    private boolean showPrice = false;

    private DiyFragment.OnPromotionChangedListener detailListener;

    private Handler mHandler;

    private String sm_seqMain;

    private PromotionFragment.PromotionListener activityListener;

    public DiyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Sets only the DiyFragment listener; the other listener keeps its old value.
     */
    public void setPromotions(ArrayList<PromotionDetail> promotions, boolean showPrice, String sm_seqMain, DiyFragment.OnPromotionChangedListener listener) {
        list.clear();
        list.addAll(promotions);
        this.showPrice = showPrice;
        this.sm_seqMain = sm_seqMain;
        detailListener = listener;
        notifyDataSetChanged();
    }

    public void setPromotions(ArrayList<PromotionDetail> promotions, boolean showPrice, String sm_seqMain, PromotionFragment.PromotionListener listener) {
        list.clear();
        list.addAll(promotions);
        this.showPrice = showPrice;
        this.sm_seqMain = sm_seqMain;
        activityListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        // Once detailListener is non-null, DiyFragment is built even after the other overload
        // runs; mHandler reaches DiyFragment only and is null unless setHandler ran first.
        return detailListener != null ? DiyFragment.newInstance(list.get(position), showPrice, sm_seqMain, detailListener, mHandler) : PromotionFragment.newInstance(list.get(position), showPrice, sm_seqMain, activityListener);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // new promotions replace the old fragments.
        return POSITION_NONE;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }
}
