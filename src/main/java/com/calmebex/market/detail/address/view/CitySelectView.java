/*
 * A ViewFlipper with four ListView pages, each created with its own CityListAdapter. The lists,
 * the adapters and the flipper's children share the same indices 0 to 3. updatePage and
 * getCurrentPageAdapter act on whichever page the flipper is displaying, and getPageAdapter
 * reaches any page by index. Each list forwards item clicks to a ListItemClickListener built
 * around this view.
 */
package com.calmebex.market.detail.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.calmebex.market.R;
import com.calmebex.market.detail.address.adapter.CityListAdapter;
import com.calmebex.market.detail.address.bean.CityInfo;
import com.calmebex.market.detail.address.bean.LocalCityInfo;

import java.util.ArrayList;
import java.util.List;

public class CitySelectView extends ViewFlipper {
    private List<ListView> listViews;
    private List<CityListAdapter> pageAdapters;
    private Context mContext;

    long lastClickTime = 0;    //上次点击的时间

    int currentIndex = 0;

    public interface OnPageItemClickListener {
        void onPageItemClick(AdapterView<?> adapterView, View view, int position, boolean isFinish, CityInfo cityInfo);
    }

    public CitySelectView(Context context) {
        super(context);
        init(context);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        listViews = new ArrayList<>();
        pageAdapters = new ArrayList<>();
        // Each pass adds one list, which is both a flipper child and entry i of listViews, plus
        // entry i of pageAdapters. This keeps getDisplayedChild() usable as an index into both
        // lists.
        for (int i = 0; i < 4; i++) {
            ListView listView = createListView();
            listViews.add(i, listView);
            addView(listView);
            CityListAdapter adapter = new CityListAdapter(context);
            pageAdapters.add(i, adapter);
            listView.setAdapter(adapter);
        }
    }

    private ListView createListView() {
        ListView listView = new ListView(mContext);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundColor(getResources().getColor(R.color.color_white));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        return listView;
    }


    public void updatePage(List<LocalCityInfo> itemList, int pageIndex, boolean hideSelected) {
        // The page updated is the displayed child, not pageIndex. pageIndex is only the item
        // position the list scrolls to.
        int index = getDisplayedChild();
        CityListAdapter adapter = pageAdapters.get(index);
        adapter.setData(itemList, hideSelected);
        ListView listView = listViews.get(index);
        listView.setSelection(pageIndex);
    }

    public CityListAdapter getCurrentPageAdapter() {
        int index = getDisplayedChild();
        return pageAdapters.get(index);
    }

    public CityListAdapter getPageAdapter(int i) {
        // Indices 4 and above return null, while a negative index still throws
        // IndexOutOfBoundsException from the list.
        return i >= pageAdapters.size() ? null :  pageAdapters.get(i);
    }


    public void setOnPageItemClickListener(OnPageItemClickListener pageItemClickListener) {
        this.pageItemClickListener = pageItemClickListener;
    }

    /**
     * This field stays null until setOnPageItemClickListener is called.
     */
    OnPageItemClickListener pageItemClickListener;
}
