/*
 * On click, runs Utils.checkUser for CouponInAllQueryActivity with a CouponInAllQueryTaskCallback
 * that reaches the activity through this listener.
 */
package com.calmebex.market.account.activity;

import android.view.View;

import com.calmebex.market.utils.Utils;

class CouponInAllQueryClickListener implements View.OnClickListener {
    final CouponInAllQueryActivity activity;

    CouponInAllQueryClickListener(CouponInAllQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utils.checkUser(activity, new CouponInAllQueryTaskCallback(this));
    }
}
