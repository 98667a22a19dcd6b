/*
 * Calls SeckillAdapter.nextBanner on this handler's Looper thread for each message whose what is
 * 0. This is how AutoScrollTask ticks from the Timer thread reach the banner pager, and other
 * message codes do nothing here.
 */
package com.calmebex.market.common.secKill.adapter;

import android.os.Handler;
import android.os.Message;

class SeckillHandler extends Handler {
    final SeckillAdapter adapter;

    SeckillHandler(SeckillAdapter seckillAdapter) {
        adapter = seckillAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                adapter.nextBanner();
                break;
        }
        super.handleMessage(msg);
    }
}
