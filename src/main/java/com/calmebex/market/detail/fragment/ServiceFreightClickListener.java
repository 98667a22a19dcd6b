/*
 * Opens the freight details in AppWebActivity with the service's freight content as the content
 * extra. bind attaches it only when the channel type is not 1; the intent's context is the
 * fragment's activity, but it starts from the activity captured at bind.
 */
package com.calmebex.market.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.detail.bean.detail.MarketService;
import com.calmebex.market.html5.activity.AppWebActivity;

class ServiceFreightClickListener implements View.OnClickListener {
    final ServiceFragment fragment;
    final MarketService service;
    final Activity activity;

    ServiceFreightClickListener(ServiceFragment fragment, MarketService service, Activity activity) {
        this.fragment = fragment;
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(fragment.getActivity(), AppWebActivity.class);
        it.putExtra("content", service.getFreightContent());
        activity.startActivity(it);
    }
}
