/*
 * Runs one countdown step on the timer's handler: it lowers the remaining time by one interval and
 * calls onRefresh, then either finishes with stop and onTimerConplete or posts itself again.
 */
package com.calmebex.market.detail.view.timerview.helper;

class CountdownTask implements Runnable {
    final CountdownTimer timer;

    CountdownTask(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.timer.tick();
        if (this.timer.listener != null) {
            this.timer.listener.onRefresh();
        }
        // The returns in this branch are needed because stop() has just set timer.handler to null,
        // so the postDelayed below would fail.
        if (this.timer.isFinished()) {
            this.timer.stop();
            if (this.timer.listener != null) {
                this.timer.listener.onTimerConplete();
                return;
            }
            return;
        }
        // Reached only while time remains; interval is in seconds, so an interval of 1 posts the
        // next step after 1000 ms.
        this.timer.handler.postDelayed(this, this.timer.interval * 1000);
    }
}
