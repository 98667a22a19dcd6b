/*
 * Property filter panel that lists the root filter's entries through PropFilterAdapter in a
 * vertical RecyclerView and updates them when the root filter notifies it. GridPropFilterFragment
 * builds on it and keeps this update handling.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.search.adapter.PropFilterAdapter;

import java.util.Observable;

/**
 * Description 搜索结果列表页筛选器-属性筛选Fragment<br>
 */

public class PropFilterFragment extends FilterBaseFragment {
    /**
     * Protected so the grid subclass can attach its own layout manager to the same view.
     */
    protected RecyclerView recyclerView;

    @Override
    protected void exInitView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_filter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getSafeContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
    }

    @Override
    public void onDataSetChanged() {
        Context context = getSafeContext();
        if (context != null) {
            PropFilterAdapter adapter = new PropFilterAdapter(context);

            // With no bound data, the adapter is still installed but gets no listeners or root
            // filter.
            if(filterData!=null){
                adapter.setOnItemClickListener(filterData.clickListener);
                adapter.setFilterListener(filterData.headerListener);
                adapter.setRootFilter(filterData.rootFilter);
            }

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A null argument rebuilds every row. Otherwise the argument's string form is parsed as a
     * position, such as 2, and only the holder at that position is bound again. Any exception,
     * including one from a non-numeric value, is caught and printed.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data == null)//更新数据
            recyclerView.getAdapter().notifyDataSetChanged();
        else {
            try {
                int position = Integer.parseInt(String.valueOf(data));

                RecyclerView.ViewHolder holder =
                        recyclerView.findViewHolderForAdapterPosition(position);

                recyclerView.getAdapter().bindViewHolder(holder, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
