/*
 * Generic merchandise row for the order detail list whose row type is passed in by the caller
 * rather than fixed, so one class can stand for any merchandise row type with its main and detail
 * beans and mall flag.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public class MerchandiseItem extends OrderDetailItem {
    private MerchandiseMain main;

    private MerchandiseDetail detail;

    public MerchandiseMain getMain() {
        return main;
    }

    private boolean mall = false;

    public MerchandiseItem(boolean mall, OrderDetailAdapter.Type type, MerchandiseMain main, MerchandiseDetail detail, OrderActionListener handler, int position) {
        // A null type falls back to UNKNOWN in the base constructor.
        super(type, handler, position);
        this.mall = mall;
        this.detail = detail;
        this.main = main;
    }

    public MerchandiseDetail getDetail() {
        return detail;
    }

    public boolean isMall() {
        return mall;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }
}
