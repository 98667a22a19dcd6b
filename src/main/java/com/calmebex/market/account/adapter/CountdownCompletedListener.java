/*
 * Bridges a row's CountdownView finishing to the UI handler. On completion it sends message 0 to
 * the holder's countdownHandler, which releases the view and notifies the adapter's
 * CountdownFinishedListener.
 */
package com.calmebex.market.account.adapter;

import android.os.Message;

import com.calmebex.market.view.CountdownView;

class CountdownCompletedListener implements CountdownView.OnCountdownCompletedListener {

    final BookListAdapter.BookViewHolder holder;
    final BookListAdapter adapter;

    CountdownCompletedListener(BookListAdapter.BookViewHolder holder, BookListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCompleted() {
        Message againMsg = Message.obtain();
        againMsg.what = 0;
        holder.countdownHandler.sendMessage(againMsg);
    }

}
