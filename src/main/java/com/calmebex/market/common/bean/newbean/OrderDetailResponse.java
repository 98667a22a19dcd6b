/*
 * Pairs a page count with one OrderDetail; the no-arg constructor leaves totalPageCount at 0 and
 * orderDetail null, to be filled through the setters.
 */
package com.calmebex.market.common.bean.newbean;

/**
 * Not Serializable, unlike the OrderDetail it wraps.
 */
public class OrderDetailResponse {

    public OrderDetailResponse() {

        super();
    }

    /**
     * Stores both arguments as given, keeping orderDetail by reference, so later changes to that
     * object show here.
     */
    public OrderDetailResponse(int totalPageCount, OrderDetail orderDetail) {

        this.totalPageCount = totalPageCount;
        this.orderDetail = orderDetail;
    }

    /**
     * A plain int with no check against zero or negative values.
     */
    private int totalPageCount;
    /**
     * Public, so setOrderDetail is not the only way this field changes.
     */
    public OrderDetail orderDetail;

    public int getTotalPageCount() {

        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {

        this.totalPageCount = totalPageCount;
    }

    public OrderDetail getOrderDetail() {

        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {

        this.orderDetail = orderDetail;
    }

}
