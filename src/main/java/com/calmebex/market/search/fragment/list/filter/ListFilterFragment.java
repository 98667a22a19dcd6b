/*
 * Linear panel that shows the root filter through FilterAdapter with divider lines, and rebuilds
 * or rebinds rows when the root filter notifies it.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.search.adapter.FilterAdapter;
import com.calmebex.market.search.view.ColorDividerDecoration;

import java.util.Observable;

 final public class ListFilterFragment extends FilterBaseFragment {
    private RecyclerView recyclerView;
    @Override
    protected void exInitView(View rootView) {
        recyclerView=(RecyclerView) rootView.findViewById(R.id.rv_filter);
        LinearLayoutManager mLayoutManger=new LinearLayoutManager(getSafeContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManger);
        recyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        recyclerView.addItemDecoration(new ColorDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    /**
     * Calls getActivity directly, so it needs the fragment to be attached when data changes. Row
     * clicks go to ListFilterSelectListener.
     */
    @Override
    public void onDataSetChanged() {
        FilterAdapter mAdapter=new FilterAdapter(getActivity(),getActivity().getResources().getColor(R.color.green_D5D5D5),
                getActivity().getResources().getColor(R.color.app_color_primary));
        mAdapter.setFilterClickListener(new ListFilterSelectListener(this));
        mAdapter.setCheckListener(filterData.headerListener);
        mAdapter.setFilter(filterData.rootFilter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * A null argument means the whole data set changed. Otherwise the argument's string form is
     * read as an adapter position, such as 3, and only the holder at position 3 is bound again.
     * Any failure, such as a non-numeric value, is caught and only printed.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data == null)//更新数据
            recyclerView.getAdapter().notifyDataSetChanged();
        else {
            try {
                int position = Integer.parseInt(String.valueOf(data));

                FilterAdapter.FilterItemHolder holder=
                        (FilterAdapter.FilterItemHolder) recyclerView.findViewHolderForAdapterPosition(position);

                recyclerView.getAdapter().bindViewHolder(holder, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
