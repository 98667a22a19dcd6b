/*
 * Opens the invoice list for the order, then logs a track event only when the invoice status
 * converts to ELECTRONIC.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class InvoiceClickListener implements View.OnClickListener {
    
    private final OrderDetailActivity activity;
    private final OrderDetail detail;
    
    InvoiceClickListener(OrderDetailActivity activity, OrderDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        InvoiceListActivity.start(activity, detail.getOrderId());
        // OrderDetail.convert maps the invoice bar's status. Every other result falls to default
        // and logs nothing, though the list has already been opened.
        switch (OrderDetail.convert(detail.getInvoiceBar().getInvoice_status())) {
            case ELECTRONIC:
                final Track trackElectronic = new Track(1);
                trackElectronic.setPage_id("41").setPage_col("6073")
                        .setTrack_type("2");
                TrackUtils.onTrack(trackElectronic);
                break;
            default:
                break;
        }
    }
}
