/*
 * Shows the current filter's brand options in a list with sticky section headers, a clickable
 * header row and a letter side bar for jumping. initViews attaches three package-level listener
 * classes that read and change this fragment's non-private fields directly. Brands come from
 * filterData.rootFilter, whose children are handed to the selection listener.
 * setLettersAndPositions must run before data loads, because onDataSetChanged passes those lists
 * on to the adapter and the side bar.
 */
package com.calmebex.market.search.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.adapter.BrandFilterAdapter;
import com.calmebex.market.search.fragment.list.filter.FilterBaseFragment;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.SideBar;

import java.util.List;
import java.util.Observable;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrandFilterFragment extends FilterBaseFragment {

    public static final String TAG = BrandFilterFragment.class.getName();
    private SideBar sideBar;
    private List<String> letters;
    List<Integer> positions;
    TextView totalView;
    StickyListHeadersListView brandListView;
    ImageView iconView;
    BrandFilterAdapter adapter;


    /**
     * Stores both lists by reference without checking them. SideBarLetterListener searches
     * positions for a letter id and scrolls to the index where it finds it.
     */
    public void setLettersAndPositions(List<String> letters, List<Integer> positions) {
        this.letters = letters;
        this.positions = positions;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_search_brand_filter;
    }

    @Override
    protected void exInitView(View v) {
        initViews(v);
    }


    /**
     * Runs from exInitView. The inflated header row is added to the list itself, so it scrolls
     * with the brands, and its clicks toggle the highlight that BrandHeaderClickListener manages.
     */
    protected void initViews(View v) {

        brandListView = (StickyListHeadersListView) v.findViewById(R.id.lv_brand_list);
        View listViewHeader = View.inflate(getSafeContext(), R.layout.search_brand_filter_list_header, null);
        totalView = (TextView) listViewHeader.findViewById(R.id.tv_brand_total);
        iconView = (ImageView) listViewHeader.findViewById(R.id.iv_icon);
        brandListView.addHeaderView(listViewHeader);

        sideBar = (SideBar) v.findViewById(R.id.sidebar_brand_filter);
        TextView tvDialog = (TextView) v.findViewById(R.id.tv_letter_dialog);
        sideBar.setTextView(tvDialog);
        listViewHeader.setOnClickListener(new BrandHeaderClickListener(this));
        sideBar.setOnLetterChangListener(new SideBarLetterListener(this));
        brandListView.setOnItemClickListener(new BrandItemClickListener(this));
    }


    /**
     * Reports the last child of rootFilter as selected, then redraws the list. Nothing happens
     * without a selection listener; with one, rootFilter must have at least one child, since an
     * empty list gives index -1.
     */
    private void notifyBrandSelected() {
        if (filterData.selectionListener != null) {
            // 选中最后一个子项
            int mChildrenSize = filterData.rootFilter.getChildren().size();
            filterData.selectionListener.onSelect(filterData.rootFilter.getChildren().get(mChildrenSize - 1));
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void reloadData() {
        // Reloads only when a current filter exists, since the adapter is built from
        // filterData.rootFilter.
        if (filterData != null && filterData.rootFilter != null) {
            onDataSetChanged();
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the adapter field
     * always matches the list's current adapter. With no context available, the list and side bar
     * keep their previous contents.
     */
    @Override
    protected void onDataSetChanged() {
        Context context = getSafeContext();
        if (context != null) {
            adapter = new BrandFilterAdapter(context, filterData.rootFilter, positions, letters);
            brandListView.setAdapter(adapter);
            sideBar.setLetters(letters);
        }

    }

    /**
     * Ignores Observable notifications, so a refresh has to come through reloadData or
     * onDataSetChanged.
     */
    @Override
    public void update(Observable observable, Object data) {

    }
}
