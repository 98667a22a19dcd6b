/*
 * Runs a three-step picker across three ListViews held as children of a ViewFlipper, one each for
 * the province, city and area pages. setPageAdapter must run before loadPageData, because it
 * installs the given adapter on the first page and builds two more of the same class for the other
 * pages. Each loadPageData call picks the page to fill from the child being shown and from whether
 * the first adapter already has data, then flips forward. Item clicks on all three lists go to an
 * AddressPageItemClickListener built with this flipper. getCurrentPageAdapter reports which
 * adapter backs the visible page.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.BaseListAdapter;
import com.calmebex.market.common.bean.NetCityInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class AddressPageFlipper extends ViewFlipper {

    /**
     * These constants double as child indices, matching the order in which initListViews adds the
     * lists, so reordering the addView calls would break the mapping.
     */
    private static final int PAGE_PROVINCE = 0;
    private static final int PAGE_CITY = 1;
    private static final int PAGE_AREA = 2;

    private ListView firstListView, secondListView, thirdListView;
    private BaseListAdapter firstAdapter, secondAdapter, thirdAdapter;
    PageItemClickListener pageItemClickListener;
    int pageIndex = PAGE_PROVINCE;
    long lastUpdateTime = 0;

    public AddressPageFlipper(Context context) {
        super(context);
        initListViews(context);
    }

    public AddressPageFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListViews(context);
    }

    private void initListViews(Context context) {
        firstListView = createListView(context);
        this.addView(firstListView);
        secondListView = createListView(context);
        this.addView(secondListView);
        thirdListView = createListView(context);
        this.addView(thirdListView);
    }

    private ListView createListView(Context context) {
        ListView listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundColor(getResources().getColor(R.color.color_background));
        listView.setOnItemClickListener(new AddressPageItemClickListener(this));
        return listView;
    }

    public void setPageAdapter(BaseListAdapter adapter,Context context) {
        firstAdapter = adapter;
        firstListView.setAdapter(firstAdapter);
        // Reflection needs a public constructor that takes only a Context; if it is missing or
        // throws, the trace is printed and the second and third adapters keep their old values,
        // which are null on a fresh flipper.
        try {
            // The other pages use new instances of the same adapter class
            Class<? extends BaseListAdapter> pageClass = adapter.getClass();
            Constructor<? extends BaseListAdapter> constructor = pageClass.getConstructor(Context.class);
            secondAdapter = constructor.newInstance(context);
            thirdAdapter = constructor.newInstance(context);
            secondListView.setAdapter(secondAdapter);
            thirdListView.setAdapter(thirdAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnPageItemClickListener(PageItemClickListener pageItemClickListener) {
        this.pageItemClickListener = pageItemClickListener;
    }

    /**
     * On a fresh flipper the first call (province page shown, first adapter still empty) fills the
     * province page. The next call finds data there, so it fills the city page and flips to it.
     * Any call while the city or area page is shown fills the area page and flips to it. isRefresh
     * goes straight to setData, and selectPosition scrolls the list that was filled.
     */
    public void loadPageData(boolean isRefresh, int selectPosition, ArrayList<NetCityInfo> arrayList) {
        if (getDisplayedChild() == PAGE_PROVINCE) {
            if (firstAdapter.getData() == null) {
                firstAdapter.setData(isRefresh, arrayList);
                firstListView.setSelection(selectPosition);
            } else {
                secondAdapter.setData(isRefresh, arrayList);
                secondListView.setSelection(selectPosition);
                setDisplayedChild(PAGE_CITY);
            }
        } else {
            thirdAdapter.setData(isRefresh, arrayList);
            thirdListView.setSelection(selectPosition);
            setDisplayedChild(PAGE_AREA);
        }
    }

    public interface PageItemClickListener {
        void onPageItemClick(AdapterView<?> parent, View view, int position, boolean stateBtn, NetCityInfo data);
    }

    /**
     * Any displayed index other than the three page constants leaves the result null.
     */
    public BaseListAdapter getCurrentPageAdapter() {
        BaseListAdapter adapter = null;
        switch (getDisplayedChild()) {
            case PAGE_PROVINCE:
                adapter = firstAdapter;
                break;
            case PAGE_CITY:
                adapter = secondAdapter;
                break;
            case PAGE_AREA:
                adapter = thirdAdapter;
                break;
        }
        return adapter;
    }
}
