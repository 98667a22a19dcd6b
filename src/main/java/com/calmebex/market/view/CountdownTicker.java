/*
 * Self-reposting runnable that refreshes a CountdownView once per second, choosing the update
 * routine by the view's style: 1 and 3 use the home countdown, 2 the group-buy one and 4 the time
 * one. Style 4 stops rescheduling once the static CountdownView.finished flag is set. Other
 * styles, including unknown values that update nothing, keep posting every 1000 ms.
 */
package com.calmebex.market.view;

class CountdownTicker implements Runnable {

    final CountdownView countdownView;

    CountdownTicker(CountdownView res) {
        this.countdownView = res;
    }

    @Override
    public void run() {
        switch (countdownView.style) {
            case 1:
                countdownView.updateHomeCountdown();
                break;
            case 2:
                countdownView.updateGroupbuyCountdown();
                break;
            case 3:
                countdownView.updateHomeCountdown();
                break;
            case 4:
                countdownView.updateTimeCountdown();
                break;
        }

        if (countdownView.style == 4 && CountdownView.finished) {
            countdownView.handler.removeCallbacks(CountdownTicker.this);
            return;
        }

        countdownView.handler.postDelayed(CountdownTicker.this, 1000);
    }

}
