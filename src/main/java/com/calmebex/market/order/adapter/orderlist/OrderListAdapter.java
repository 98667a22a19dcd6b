/*
 * Turns a server order list into a flat sequence of row holders for the "my orders" list. The
 * holders are a notice header, an empty-order row, and, for each order, a header row, a package
 * row and an optional footer. addOrderItems first passes the list through splitOrders, which
 * breaks multi-package orders into one order per package. It then appends rows in a fixed header,
 * package, footer order and notifies the list once at the end. actionCallback and enableAction are
 * read when each item model is built, so they must be set before rows are added for those rows to
 * see them.
 */
package com.calmebex.market.order.adapter.orderlist;

import android.content.Context;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.ItemAdapter;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.common.bean.newbean.OrderList;
import com.calmebex.market.order.adapter.orderdetail.item.EmptyOrderItem;
import com.calmebex.market.order.adapter.orderdetail.item2.EmptyOrderAdapter;
import com.calmebex.market.order.adapter.orderlist.item.FooterItem;
import com.calmebex.market.order.adapter.orderlist.item.HeaderItem;
import com.calmebex.market.order.adapter.orderlist.item.MainHeaderItem;
import com.calmebex.market.order.adapter.orderlist.item.PackageItem;
import com.calmebex.market.order.adapter.orderlist.action.FooterHolder;
import com.calmebex.market.order.adapter.orderlist.action.OrderHeaderHolder;
import com.calmebex.market.order.adapter.orderlist.action.OrderNoticeHolder;
import com.calmebex.market.order.adapter.orderlist.action.OrderPackageHolder;
import com.calmebex.market.order.callback.OrderStateListener;
import com.calmebex.market.order.type.OrderType;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 我的订单列表适配器
 */
public class OrderListAdapter extends ItemAdapter {
    /**
     * Handed to every item model the create methods build; each model keeps the value current at
     * its creation, so a later setActionCallback affects only rows added afterwards.
     */
    private OrderStateListener actionCallback;
    /**
     * Passed only to the main header and empty-order models, and captured at creation the same way
     * as the callback.
     */
    private boolean enableAction;

    /**
     * Row kinds reported by the item models; the int values are what the models' getType returns.
     */
    public enum Type {
        UNKNOWN(0x0),
        MAIN_HEADER(0x01),
        HEADER(0x02),
        PACKAGE(0x03),
        FOOTER(0x04),
        EMPTY(0x05);
        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the constants; any int that matches none, such as 7, becomes UNKNOWN
         * rather than failing.
         */
        public static Type fromValue(int value) {
            for (Type type : values()) if (type.getValue() == value) return type;
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Goes through the setters so the two fields are set before any row can be created.
     */
    public OrderListAdapter(Context context, boolean enableAction, OrderStateListener actionCallback) {
        super(context);
        setEnableAction(enableAction);
        setActionCallback(actionCallback);
    }

    /**
     * Empties the rows but does not call notifyDataSetChanged; the next addListHeaders or
     * addOrderItems call is what refreshes the view.
     */
    public void clearItems() {
        getItemList().clear();
    }

    /**
     * Appends the notice header, then the empty-order row, in that order, and notifies once after
     * both are added.
     */
    public void addListHeaders(BitmapUtils bmpHelper, OrderList orderList, OrderType orderType, boolean isEmpty) {
        getItemList().addLast(createMainHeader(bmpHelper, orderList));
        getItemList().addLast(createDetailItem(bmpHelper, orderType, isEmpty));
        notifyDataSetChanged();
    }

    /**
     * Builds order rows after splitting; hasNotice decides whether a notice header is appended
     * ahead of them, built from the already split list.
     */
    public void addOrderItems(BitmapUtils bmpHelper, OrderList orderList, boolean hasNotice) {
        // Splitting first means most orders past this point hold a single package, so the footer
        // decision below is made per package.
        orderList = splitOrders(orderList);
        // Only a null input stays null here, and it returns before notifying, so the view is not
        // refreshed.
        if (orderList == null) return;
        if (hasNotice) {
            getItemList().addLast(createMainHeader(bmpHelper, orderList));
        }
        List<Order> orderDatas = orderList.getOrderList();
        // With no orders, only the optional notice header has been added; notify and stop.
        if (Utils.isEmpty(orderDatas)) {
            notifyDataSetChanged();
            return;
        }
        for (Order order : orderDatas) {
            getItemList().addLast(createHeader(bmpHelper, order));
            List<DsList> dsList = order.getDsList();
            // An order whose package list is null gets a header row only, with no package row and
            // no footer.
            if (dsList == null) continue;
            getItemList().addLast(createPackageItem(bmpHelper, order, order.getOrderId(), dsList));

            // For a split order dsList1 is its only package; an unsplit awaiting-payment order
            // uses its first package. An empty or null-first list gets no footer. Both branches
            // below add the same footer; only the condition differs.
            if (dsList.size() > 0 && dsList.get(0) != null) {
                DsList dsList1 = dsList.get(0);
                //待付款或未取消的预售订单总显示底部，否则仅在有操作按钮时显示
                if (dsList1.getStatus() == DsList.PackageStatus.WAITING_FOR_PAY.getVal()
                        || (!Utils.isEmpty(order.getPreSell())
                        && dsList1.getStatus() != DsList.PackageStatus.TRADE_CANCEL.getVal())) {
                    getItemList().addLast(createFooter(bmpHelper, order, dsList1));
                } else if (!StringHelper.getInstance().isEmpty(dsList1.getOperationList())) {
                    getItemList().addLast(createFooter(bmpHelper, order, dsList1));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rewrites the list in place so each order carries one package. An order with three shipped
     * packages becomes three Order objects that share the copied order fields, each holding one
     * DsList. An order with no packages, a null first package, or a first package awaiting payment
     * is kept whole.
     */
    public OrderList splitOrders(OrderList orderList) {
        if (orderList != null) {
            ArrayList<Order> tempOrderList = new ArrayList<>();
            ArrayList<Order> orderData = orderList.getOrderList();
            if (!StringHelper.getInstance().isEmpty(orderData)) {
                for (Order order : orderData) {
                    // Null orders are dropped from the rebuilt list.
                    if (order == null) continue;
                    if (Utils.isEmpty(order.getDsList()) || order.getDsList().get(0) == null
                            || order.getDsList().get(0).getStatus() == DsList.PackageStatus.WAITING_FOR_PAY.getVal()) {
                        tempOrderList.add(order);
                        continue;
                    }
                    for (DsList dsList : order.getDsList()) {//一个包裹对象
                        Order tempOrder = new Order();
                        tempOrder.copyOrderWithoutDsList(order);
                        ArrayList<DsList> tempDsLists = new ArrayList<>();
                        tempDsLists.add(dsList);
                        tempOrder.setDsList(tempDsLists);
                        tempOrderList.add(tempOrder);
                    }
                }
                // Replaces the list only when it had orders; an empty or missing list is left
                // untouched and the same object is returned.
                orderList.setOrderList(tempOrderList);
            }
        }
        return orderList;
    }

    /**
     * Notice header model built from the whole list plus the current enableAction flag and
     * callback.
     */
    private OrderNoticeHolder createMainHeader(BitmapUtils bmpHelper, OrderList orderList) {
        return new OrderNoticeHolder(getContext(), bmpHelper, new MainHeaderItem(orderList, enableAction, actionCallback));
    }

    private OrderHeaderHolder createHeader(BitmapUtils bmpHelper, Order order) {
        return new OrderHeaderHolder(getContext(), bmpHelper, new HeaderItem(order, actionCallback));
    }

    private FooterHolder createFooter(BitmapUtils bmpHelper, Order order, DsList dsList) {
        return new FooterHolder(getContext(), bmpHelper, new FooterItem(order, actionCallback), dsList);
    }

    /**
     * orderId is passed separately; addOrderItems passes the order's own id, and dsList is the
     * order's package list, usually one entry after splitting.
     */
    private OrderPackageHolder createPackageItem(BitmapUtils bmpHelper, Order order, String orderId, List<DsList> dsList) {
        return new OrderPackageHolder(getContext(), bmpHelper, new PackageItem(order, orderId, dsList, actionCallback));
    }

    /**
     * Empty-order row carrying the order type, enableAction and isEmpty flags.
     */
    private EmptyOrderAdapter createDetailItem(BitmapUtils bmpHelper, OrderType orderType, boolean isEmpty) {
        return new EmptyOrderAdapter(getContext(), bmpHelper, new EmptyOrderItem(orderType, enableAction, isEmpty, actionCallback));
    }

    @Override
    protected int getTypeCount() {
        return Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemList().getItem(position).getViewType();
    }

    public void setActionCallback(OrderStateListener actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setEnableAction(boolean enableAction) {
        this.enableAction = enableAction;
    }
}
