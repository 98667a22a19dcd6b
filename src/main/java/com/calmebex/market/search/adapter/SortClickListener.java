/*
 * Forwards a tap on a sort row to the adapter's listener with the view, the SortParam and the
 * position captured at bind time. It also passes the adapter's selectedType, read at the moment of
 * the tap.
 */
package com.calmebex.market.search.adapter;

import android.view.View;

import com.calmebex.market.search.bean.SortParam;

class SortClickListener implements View.OnClickListener {
    final SortParamAdapter adapter;
    final SortParam param;
    final int position;

    SortClickListener(SortParamAdapter adapter,SortParam param,int position) {
        this.adapter=adapter;
        this.param= param;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onSortClick(v,param,position,adapter.selectedType);
        }
    }
}
