/*
 * Forwards a page change from a PageControlView to the MerchandiseInfoView handler as message 11,
 * with the selected page position carried in arg1.
 */
package com.calmebex.market.detail;

import android.os.Message;

import com.calmebex.market.view.PageControlView;

class PageChangeListener implements PageControlView.OnScreenChangeListener {

    PageChangeListener( final MerchandiseInfoView fm ) {
        this.fragment = fm;
    }

    final MerchandiseInfoView fragment;

    @Override
    public void onPageSelected( final int position ) {
        final Message msg = fragment.mHandler.obtainMessage();
        msg.what = 11;
        msg.arg1 = position;
        fragment.mHandler.sendMessage( msg );
    }
}
