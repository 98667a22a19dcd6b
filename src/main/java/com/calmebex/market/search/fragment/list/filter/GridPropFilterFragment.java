/*
 * Property filter panel that shows the root filter in a two-column grid through FilterAdapter
 * instead of the parent's PropFilterAdapter list. It keeps the inherited layout and update
 * handling and changes only how the RecyclerView is set up and filled.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.search.adapter.FilterAdapter;

public class GridPropFilterFragment extends PropFilterFragment {
    /**
     * Uses a 2-span GridLayoutManager in place of the parent's linear one. The cast needs the item
     * animator to be a SimpleItemAnimator.
     */
    @Override
    protected void exInitView(View rootView) {
        recyclerView=(RecyclerView) rootView.findViewById(R.id.rv_filter);
        GridLayoutManager mGridLayoutManger=new GridLayoutManager(getSafeContext(),2);
        recyclerView.setLayoutManager(mGridLayoutManger);
        recyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
    }

    /**
     * Builds a FilterAdapter from two color resources and the grid item layout, with
     * setReversed(true). Clicks go through GridFilterSelectListener, and header checks go to
     * headerListener.
     */
    @Override
    public void onDataSetChanged() {
        Context context=getSafeContext();
        if(context!=null){
            FilterAdapter mAdapter=
                    new FilterAdapter(context,
                            context.getResources().getColor(R.color.green_D5D5D5),
                            context.getResources().getColor(R.color.app_color_primary),
                            R.layout.view_shortcut_filter_item);
            mAdapter.setReversed(true);
            mAdapter.setFilterClickListener(new GridFilterSelectListener(this));
            mAdapter.setCheckListener(filterData.headerListener);
            mAdapter.setFilter(filterData.rootFilter);
            recyclerView.setAdapter(mAdapter);
        }
    }
}
