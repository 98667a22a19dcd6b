/*
 * Builds the UNSUBSCRIBE row from an order detail and one package's DsList, keeping the package's
 * operation list next to both beans for the row's view.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

import java.util.List;

public class UnsubscribeItem extends OrderDetailItem {
    private List<DsOperationBar> operationBars;

    private DsList dsList;

    private OrderDetail orderDetail;

    public UnsubscribeItem(OrderDetail orderDetail, DsList dsList, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.UNSUBSCRIBE, handler, position);

        // The operation list is read once here, so dsList must not be null or the constructor
        // throws a NullPointerException; getOperationBars returns the value read at this point,
        // not a fresh read from dsList.
        this.operationBars = dsList.getOperationList();
        this.dsList = dsList;
        this.orderDetail = orderDetail;
    }

    public List<DsOperationBar> getOperationBars() {
        return operationBars;
    }

    public DsList getDsList() {
        return dsList;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }
}
