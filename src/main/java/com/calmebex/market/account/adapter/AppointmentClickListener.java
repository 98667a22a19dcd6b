/*
 * Opens the merchandise detail screen when an appointment row is tapped. It casts the adapter's
 * context to an Activity, so the adapter must be built with an Activity context.
 */
package com.calmebex.market.account.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;

class AppointmentClickListener implements View.OnClickListener {
    final AppointmentAdapter  adapter;

    AppointmentClickListener(AppointmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MerDetailActivity.launch((Activity) adapter.mContext, "");
    }
}
