/*
 * Calls the timer listener's onRefresh every interval seconds, with no tick and no finish check,
 * and posts itself again until it is removed from timer.handler.
 */
package com.calmebex.market.detail.view.timerview.helper;

class RefreshTask implements Runnable {
    final CountdownTimer timer;

    RefreshTask(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.timer.listener != null) {
            this.timer.listener.onRefresh();
        }
        this.timer.handler.postDelayed(this, this.timer.interval * 1000);
    }
}
