/*
 * Handler that, on message code 1, hides the fragment's guide view if it is showing and cancels
 * the guide timer; other codes only reach the base handler.
 */
package com.calmebex.market.shopcart.cart;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideMessageHandler extends Handler
{


    final CartFragment fragment;

    HideMessageHandler(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // Checks visibility first, so a guide view that is already hidden or null is left
                // alone.
                if (this.fragment.guideView != null && this.fragment.guideView.getVisibility() == View.VISIBLE)
                {
                    this.fragment.guideView.setVisibility(View.GONE);
                }
                if (this.fragment.guideTimer != null)
                {
                    // Cancelling stops the timer from firing again after the guide has been
                    // hidden.
                    this.fragment.guideTimer.cancel();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
