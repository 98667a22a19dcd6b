package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.CacheHelper;

import java.util.TimerTask;

class CouponGiftTimerTask extends TimerTask {
    final CouponGiftActivity activity;

    CouponGiftTimerTask(CouponGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread and stores whatever the code field holds at that moment.
        CacheHelper.getInstance().saveInput(activity, activity.couponCodeEdit);
    }
}
