/*
 * Drives the adapter's once-per-second timer. Each run calls tickCountdown, then re-posts itself
 * on the adapter's handler one second later until paused is set.
 */
package com.calmebex.market.account.adapter;

class BookTimerRunnable implements Runnable {

    final BookListAdapter bookAdapter;

    BookTimerRunnable(BookListAdapter bookAdapter) {
        this.bookAdapter = bookAdapter;
    }

    @Override
    public void run() {
        bookAdapter.tickCountdown();
        if (!bookAdapter.paused && bookAdapter.handler != null) {
            bookAdapter.handler.postDelayed(this, 1000);
        }
    }

}
