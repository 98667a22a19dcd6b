/*
 * Opens the seckill activity from the home view's context when the entry is clicked.
 */
package com.calmebex.market.home.view;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.common.secKill.activity.SeckillActivity;

class SeckillEntryClickListener implements View.OnClickListener {
    final HomeView homeView;

    SeckillEntryClickListener(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v) {
        homeView.mContext.startActivity(new Intent(
                homeView.mContext, SeckillActivity.class));
    }
}
