/*
 * Pages through FeeNeedFragments, one for each PriceMap entry. Each tab is titled with the entry's
 * value, and its fragment is created from the entry's id together with the shared order id,
 * freight number and refresh listener. setData stores these values and triggers a refresh. Until
 * setData is called the count is 0, so no page is built.
 */
package com.calmebex.market.shopcart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.calmebex.market.shopcart.cart.FeeNeedFragment;
import com.calmebex.market.shopcart.bean.FeeNeed;
import com.torsano.lib.core.cache.StringHelper;

import java.util.ArrayList;

public class FeeNeedPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<FeeNeed.PriceMap> list;
    private String orderId;
    private String freight_number;
    private FeeNeedFragment.RefreshListener pageListener;

    public FeeNeedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPageListener(FeeNeedFragment.RefreshListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setData(ArrayList<FeeNeed.PriceMap> list,
                        String orderId, String freight_number) {
        this.list = list;
        this.orderId = orderId;
        this.freight_number = freight_number;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {  //防止数据更新时仍然显示原来的Fragment
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return StringHelper.getInstance().isEmpty(list)
                ? "" : list.get(position).getValue();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast assumes that getItem only returns FeeNeedFragment instances.
        return (FeeNeedFragment) super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int i) {
        // Each new page gets the values from the latest setData and the listener set at the moment
        // of creation, so a listener set after pages exist reaches only pages created later.
        return FeeNeedFragment.newInstance(list.get(i).getId(), orderId,
                freight_number, pageListener);
    }

    @Override
    public int getCount() {
        return StringHelper.getInstance().isEmpty(list) ? 0 : list.size();
    }
}
