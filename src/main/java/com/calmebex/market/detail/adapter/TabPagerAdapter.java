/*
 * Holds fragments added in order with matching titles, and serves them to a ViewPager and its
 * tabs.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private Context context;

    /**
     * Kept in step with titles by addFragment alone, so index i pairs a fragment with its title.
     */
    private final List<T> fragments = new ArrayList<T>();

    private final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

    }

    @Override
    public T getItem(int position) {
        // Returns the stored instance rather than a new one each time.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Does not call notifyDataSetChanged, so a pager already showing this adapter is not told.
     */
    public void addFragment(T fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public T getFragment(int position) {
        return fragments.get(position);
    }

    public View getTabView(int pos) {
        // Inflates a fresh tab view on each call, titled with the title at pos.
        View tabView = LayoutInflater.from(context).inflate(R.layout.comments_detail_tab_items, null);
        TextView title = (TextView) tabView.findViewById(R.id.tab_title);
        title.setText(titles.get(pos));
        return tabView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
