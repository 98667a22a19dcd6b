/*
 * Tracks flings of a DeSlideHorizontalListView and schedules a settle message, what 0, on its
 * settleHandler. A fling faster than 2500 in either direction, e.g. a velocity of -3000, sets
 * flingInProgress and fastFling. The message is then posted after the scroller's duration, or
 * after 500 ms when there is no scroller. Reaching idle during such a fling sends it at once
 * instead. Each post first removes any pending message, so at most one is queued.
 */
package com.calmebex.market.view;

class DeSlideScrollStateListener implements DeSlideHorizontalListView.OnScrollStateChangedListener {

    final DeSlideHorizontalListView listView;

    DeSlideScrollStateListener(DeSlideHorizontalListView listView){
        this.listView = listView;
    }
    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        if (ScrollState.SCROLL_STATE_FLING == scrollState) {
            if (Math.abs(listView.flingVelocity) > 2500F) {
                listView.flingInProgress = true;
                listView.fastFling = true;
                int duration;
                if (null == listView.scroller) {
                    duration = 500;
                } else {
                    duration = listView.scroller.getDuration();
                }
                listView.settleHandler.removeMessages(0);
                listView.settleHandler.sendEmptyMessageDelayed(0, duration);
            }
        }
        if (ScrollState.SCROLL_STATE_IDLE == scrollState) {
            if (listView.flingInProgress) {
                listView.flingInProgress = false;
                listView.settleHandler.removeMessages(0);
                listView.settleHandler.sendEmptyMessage(0);
            }
        }
    }
}
