/*
 * Linear panel like the list panel: it shows the root filter through FilterAdapter with divider
 * lines and refreshes rows on notification. It builds the adapter only when a context is
 * available.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.search.adapter.FilterAdapter;
import com.calmebex.market.search.view.ColorDividerDecoration;

import java.util.Observable;

public final class RecyclerFilterFragment extends FilterBaseFragment {
    private RecyclerView recyclerView;
    @Override
    protected void exInitView(View rootView) {
        recyclerView=(RecyclerView) rootView.findViewById(R.id.rv_filter);
        LinearLayoutManager mLayoutManger = new LinearLayoutManager(getSafeContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManger);
        recyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        recyclerView.addItemDecoration(new ColorDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }
    /**
     * When getSafeContext returns null, no adapter is built and any earlier adapter stays in
     * place.
     */
    @Override
    public void onDataSetChanged() {
        Context context=getSafeContext();
        if(context!=null){
            FilterAdapter mAdapter=new FilterAdapter(context,
                    context.getResources().getColor(R.color.green_D5D5D5),
                    context.getResources().getColor(R.color.app_color_primary));
            mAdapter.setFilterClickListener(new RecyclerFilterSelectListener(this));
            mAdapter.setCheckListener(filterData.headerListener);
            mAdapter.setFilter(filterData.rootFilter);
            recyclerView.setAdapter(mAdapter);

        }
    }

    /**
     * A null argument means full refresh. Otherwise the value is parsed as a position, for example
     * 5, and only the holder at position 5 is rebound. Failures are caught and their stack trace
     * is printed.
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
