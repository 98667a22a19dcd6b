/*
 * Pages a fixed list of pre-built views in a ViewPager and reports page clicks through
 * AdapterListener. Each view serves as its own page key, and a GuideClickListener holding the
 * view's position is attached when the view is added.
 */
package com.calmebex.market.start.guide;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class WelcomeAdapter extends PagerAdapter {
    /**
     * Package-visible so GuideClickListener can read it on each click.
     */
    AdapterListener listener;
    List<View> pages;

    public void setListener(AdapterListener adapterListener) {
        this.listener = adapterListener;
    }

    public WelcomeAdapter(List<View> list) {
        this.pages = list;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(View view, int position, Object obj) {
        ((ViewPager) view).removeView(this.pages.get(position));
    }

    @Override // android.support.v4.view.PagerAdapter
    public void finishUpdate(View view) {
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        if (this.pages != null) {
            return this.pages.size();
        }
        return 0;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(this.pages.get(position), 0);
        // The click listener is replaced each time the page is instantiated, so its stored
        // position matches the list index.
        this.pages.get(position).setOnClickListener(new GuideClickListener(this, position));
        // Returning the view itself as the key is what lets isViewFromObject match by identity.
        return this.pages.get(position);
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override // android.support.v4.view.PagerAdapter
    public Parcelable saveState() {
        // No state is saved or restored; the pages always come from the list passed to the
        // constructor.
        return null;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void startUpdate(View view) {
    }

    /**
     * onPageClick fires for every page click; onLastPageClick follows it only for the final page.
     */
    public interface AdapterListener {
        void onPageClick();

        void onLastPageClick();
    }
}
