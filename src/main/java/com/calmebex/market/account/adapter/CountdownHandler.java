/*
 * Handles countdown messages for one row. A what of 0 or 1 releases the row's CountdownView if
 * present and then calls the adapter's CountdownFinishedListener, which must be set. Any other
 * what is ignored.
 */
package com.calmebex.market.account.adapter;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final BookListAdapter.BookViewHolder holder;

    CountdownHandler(BookListAdapter.BookViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
            case 0:
            case 1:
                if (holder.countdownView != null) {
                    holder.countdownView.release();
                }

                holder.outer.countdownFinishedListener.onCountdownFinished();
                break;

        }
    }
}
