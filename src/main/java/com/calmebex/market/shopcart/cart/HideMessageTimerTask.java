/*
 * Timer task that sends message code 1 through the fragment's handler, so the hiding work runs on
 * that handler's thread instead of the timer thread.
 */
package com.calmebex.market.shopcart.cart;

import android.os.Message;

import java.util.TimerTask;

class HideMessageTimerTask extends TimerTask
{

    final CartFragment fragment;

    HideMessageTimerTask(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        final Message message = new Message();
        message.what = 1;
        this.fragment.handler.sendMessage(message);
    }
}
