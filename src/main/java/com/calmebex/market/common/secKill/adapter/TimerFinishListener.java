/*
 * Timer callback for a SeckillAdapter time row: when the timer finishes it calls refresh on that
 * holder's timerView, and per-tick updates do nothing.
 */
package com.calmebex.market.common.secKill.adapter;

import com.calmebex.market.detail.view.timerview.TimerView;

class TimerFinishListener implements TimerView.TimerListener {

    final SeckillAdapter.TimeViewHolder timerCallback;
    final SeckillAdapter parent;

    TimerFinishListener(SeckillAdapter.TimeViewHolder timerCallback, SeckillAdapter parent) {
        this.timerCallback = timerCallback;
        this.parent = parent;
    }

    @Override
    public void onTimerFinish() {
        timerCallback.timerView.refresh();
    }

    @Override
    public void onTimerUpdate() {

    }

}
