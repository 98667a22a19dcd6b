/*
 * Opens NormalWebActivity from CouponListActivity on click, passing 4 under the int extra "Type".
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;

class CouponListWebClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    CouponListWebClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intentWeb = new Intent(activity, NormalWebActivity.class);
        intentWeb.putExtra("Type", 4);
        activity.startActivity(intentWeb);
    }
}
