/*
 * Holds the merchandise main and detail beans for a WARRANTY row in the order detail list. Unlike
 * the other merchandise holders, both beans have setters, so the row can be pointed at other beans
 * after it is built while keeping its type, handler and position.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public class WarrantyItem extends OrderDetailItem {
    private MerchandiseMain main;

    private MerchandiseDetail detail;

    public WarrantyItem(MerchandiseMain main, MerchandiseDetail detail, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.WARRANTY, handler, position);
        this.main = main;
        this.detail = detail;
    }

    public MerchandiseMain getMain() {
        return main;
    }

    public void setMain(MerchandiseMain main) {
        this.main = main;
    }

    public MerchandiseDetail getDetail() {
        return detail;
    }

    public void setDetail(MerchandiseDetail detail) {
        this.detail = detail;
    }
}
