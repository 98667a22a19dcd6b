/*
 * Opens the detail screen for the merchandise captured when its row was bound, passing that item's
 * getSm_seq. It casts the adapter's context to an Activity, so the adapter needs an Activity
 * context.
 */
package com.calmebex.market.account.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.detail.activity.MerDetailActivity;

class SimilarItemClickListener implements View.OnClickListener {
    final FootprintSimilarAdapter  adapter;
    final Merchandise merchandise;

    SimilarItemClickListener(FootprintSimilarAdapter adapter,Merchandise merchandise) {
        this.adapter = adapter;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {

        MerDetailActivity.launch((Activity) adapter.mContext, merchandise.getSm_seq());
    }
}
