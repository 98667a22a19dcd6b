/*
 * Sends message 14 to the MerchandiseInfoView handler, with the clicked spec's sm_seq in obj.
 */
package com.calmebex.market.detail;

import android.os.Message;
import android.view.View;

import com.calmebex.market.detail.bean.detail.MerchandiseSpecVO;

class SpecClickListener implements View.OnClickListener {

    SpecClickListener( final MerchandiseInfoView fm, final MerchandiseSpecVO spec ) {
        fragment = fm;
        this.spec = spec;
    }

    final MerchandiseInfoView fragment;
    final MerchandiseSpecVO   spec;

    @Override
    public void onClick( final View v ) {
        final Message msg = fragment.mHandler.obtainMessage();
        msg.what = 14;
        // spec must be non-null here, or the click throws.
        msg.obj = spec.getSm_seq();
        fragment.mHandler.sendMessage( msg );
    }
}
