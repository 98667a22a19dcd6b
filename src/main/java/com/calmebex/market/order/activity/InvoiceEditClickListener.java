/*
 * Opens SetInvoiceActivity to edit an order's invoice. It passes the invoice title, the activity's
 * order id, the name, zip, province, city, area and street of the given address, and the order
 * sequence, with request code 102.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.bean.AddressItem;
import com.calmebex.market.common.bean.newbean.OrderDetail;

class InvoiceEditClickListener implements View.OnClickListener {
    
    private final OrderDetailActivity activity;
    private final boolean isElectronic;
    private final OrderDetail detail;
    private final AddressItem address;
    
    InvoiceEditClickListener(OrderDetailActivity activity, boolean isElectronic, OrderDetail detail,
            AddressItem address) {
        this.activity = activity;
        this.isElectronic = isElectronic;
        this.detail = detail;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // The two calls differ only in the second argument: false for an electronic invoice and
        // true for a paper one. The activity's orderId is read at click time, while the detail and
        // address come from construction.
        if (isElectronic) {
            //电子发票
            SetInvoiceActivity.startForNeedInvoice(activity,
                    false,
                    detail.getInvoiceBar().getInvoice_title(),
                    activity.orderId,
                    address.getName(),
                    address.getZip(),
                    address.getProvince(),
                    address.getCity(),
                    address.getArea(), address.getAddr(), detail.getOg_seq(), 102);
        } else {
            //纸质发票
            SetInvoiceActivity.startForNeedInvoice(activity,
                    true,
                    detail.getInvoiceBar().getInvoice_title(),
                    activity.orderId,
                    address.getName(),
                    address.getZip(),
                    address.getProvince(),
                    address.getCity(),
                    address.getArea(), address.getAddr(), detail.getOg_seq(), 102);
        }
    }
}
