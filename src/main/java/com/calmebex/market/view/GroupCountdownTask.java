/*
 * Tick for a countdown view, run about once a second. It computes the whole seconds left until the
 * view's end time and fires the finish callback once that time has passed. Otherwise it shows the
 * formatted remainder and reposts the view's runnable one second later.
 */
package com.calmebex.market.view;

import android.view.View;

class GroupCountdownTask implements Runnable {
    final GroupCountdownView countdownView;

    GroupCountdownTask(GroupCountdownView countdownView) {
        this.countdownView = countdownView;
    }

    public void run() {
        // Integer division truncates toward zero, so 1500 ms left gives 1 and -500 ms gives 0.
        // Finishing therefore starts only once the end is at least a full second past.
        long time = (countdownView.endTime - System.currentTimeMillis()) / 1000;//秒数

        if (!countdownView.stopped && time < 0 && countdownView.finishListener != null) {
            countdownView.finishListener.onFinish();
            countdownView.timeView.setVisibility(View.GONE);
            countdownView.stop();
        }

        if (!countdownView.stopped && time >= 0) {
            if (countdownView.timeView != null) {
                countdownView.timeView.setText(countdownView.format(time));
            }
            countdownView.handler.postDelayed(countdownView.runnable, 1000);
        }
    }
}
