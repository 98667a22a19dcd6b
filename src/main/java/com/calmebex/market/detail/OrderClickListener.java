/*
 * Turns a click into message 6 on the owning MerchandiseInfoView's handler, so the order action is
 * handled by that handler rather than inside the click callback.
 */
package com.calmebex.market.detail;

import android.os.Message;
import android.view.View;

class OrderClickListener implements View.OnClickListener {

    OrderClickListener( final MerchandiseInfoView fm ) {
        this.fragment = fm;
    }

    final MerchandiseInfoView fragment;

    @Override
    public void onClick( final View v ) {
        final Message msg = fragment.mHandler.obtainMessage();
        msg.what = 6;
        fragment.mHandler.sendMessage( msg );
    }
}
