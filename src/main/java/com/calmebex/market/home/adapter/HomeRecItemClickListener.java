/*
 * Forwards a click on a recommendation grid cell to the adapter's item listener. It passes the
 * Merchandise stored in the clicked view's tag and the position captured when the cell was bound.
 */
package com.calmebex.market.home.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class HomeRecItemClickListener implements View.OnClickListener {

    final HomeRecListAdapter adapter;
    final int position;

    HomeRecItemClickListener(HomeRecListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick((Merchandise) v.getTag(), position);
        }
    }
}
