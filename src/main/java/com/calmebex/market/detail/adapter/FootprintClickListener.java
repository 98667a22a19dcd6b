/*
 * Handles a tap on a footprint row by opening MerDetailActivity for the record's sm_seq, using the
 * adapter's context as the Activity. If that context is a MerFootprintActivity, it then calls
 * back() on it.
 */
package com.calmebex.market.detail.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.MerFootprintActivity;
import com.calmebex.market.detail.bean.footprint.NetMerFootprint;

class FootprintClickListener implements View.OnClickListener {
    final FootprintAdapter adapter;
    final NetMerFootprint.HistoryInfo historyInfo;

    FootprintClickListener(FootprintAdapter adapter, NetMerFootprint.HistoryInfo historyInfo) {
        this.adapter = adapter;
        this.historyInfo = historyInfo;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the adapter to have been built with an Activity context.
        MerDetailActivity.launch((Activity) this.adapter.mContext, historyInfo.sm_seq);
        if (this.adapter.mContext instanceof MerFootprintActivity) {
            ((MerFootprintActivity) this.adapter.mContext).back();
        }
    }
}
