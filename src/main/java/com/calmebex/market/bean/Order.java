/*
 * Holds one order row with order and return identifiers, times, an item count and pay and return
 * totals as strings, plus an attached Payment. The eight-argument constructor fills every field
 * except payment, which stays null until setPayment is called. The no-argument constructor leaves
 * all references null and the int fields 0, for filling through setters. Money and times are
 * stored as text, so no parsing or arithmetic happens here.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

    private String orderId; // 订单号
    private String orderTime; // 下单时间
    private int orderType; // 订单类别
    private Payment payment;
    private String returnId; // 退货单号
    private int totalCount;// 总量
    private String returnTime;// 退货时间
    private String totalPay;// 支付总额
    private String totalReturn;// 退货总款

    /**
     * Argument order differs from field order: returnId comes second and orderType third, so
     * passing the two String ids in swapped positions still compiles but stores each id in the
     * other field.
     */
    public Order(String orderId, String returnId, int orderType,
                 int totalCount, String orderTime, String returnTime,
                 String totalPay, String totalReturn) {

        this.orderId = orderId;
        this.returnId = returnId;
        this.orderType = orderType;
        this.totalCount = totalCount;
        this.orderTime = orderTime;
        this.returnTime = returnTime;
        this.totalPay = totalPay;
        this.totalReturn = totalReturn;
    }

    public Order() {

        super();
    }

    public String getOrderId() {

        return orderId;
    }

    public void setOrderId(String orderId) {

        this.orderId = orderId;
    }

    public String getOrderTime() {

        return orderTime;
    }

    public void setOrderTime(String orderTime) {

        this.orderTime = orderTime;
    }

    public int getOrderType() {

        return orderType;
    }

    public void setOrderType(int orderType) {

        this.orderType = orderType;
    }

    public Payment getPayment() {

        return payment;
    }

    public void setPayment(Payment payment) {

        this.payment = payment;
    }

    public String getReturnId() {

        return returnId;
    }

    public void setReturnId(String returnId) {

        this.returnId = returnId;
    }

    public String getReturnTime() {

        return returnTime;
    }

    public void setReturnTime(String returnTime) {

        this.returnTime = returnTime;
    }

    public int getTotalCount() {

        return totalCount;
    }

    public void setTotalCount(int totalCount) {

        this.totalCount = totalCount;
    }

    public String getTotalPay() {

        return totalPay;
    }

    public void setTotalPay(String totalPay) {

        this.totalPay = totalPay;
    }

    public String getTotalReturn() {

        return totalReturn;
    }

    public void setTotalReturn(String totalReturn) {

        this.totalReturn = totalReturn;
    }

}
