package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.SoftInputOpener;

import java.util.TimerTask;

class CouponGiftTimerTask extends TimerTask {
    final CouponGiftActivity activity;

    CouponGiftTimerTask(CouponGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread; the keyboard is brought up on the code field from the UI thread.
        SoftInputOpener.getInstance().showOnUiThread(activity, activity.couponCodeEdit);
    }
}
