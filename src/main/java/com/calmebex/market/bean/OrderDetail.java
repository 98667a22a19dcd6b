/*
 * Holds the full detail of one order: id, time and item count, pay code and payment data,
 * consignee address, deliver state and description, a ship list, three item lists
 * (merchandiseList, mList and dsList), and several int flags. Apart from the static
 * getSerialversionuid, each method reads or replaces one field, with no checks or derived values.
 * The lists and other object references start null, so callers must set them or check for null
 * before use. deliverState starts at DELIVER_STATE_NORMAL and deliverDesc as an empty string.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    private String orderId;
    private String orderTime;
    private int totalCount;
    private int pay_code;
    private PayList payList;
    private int is_ask;

    /**
     * Deliver-state codes run from 0 to 2; DELIVER_STATE_NORMAL is 0, the same as an unset int,
     * and setDeliverState stores any int without checking it against these codes.
     */
    public final static int DELIVER_STATE_NORMAL = 0;
    public final static int DELIVER_STATE_TUIDING = 1;
    public final static int DELIVER_STATE_CANCEL = 2;
    /**
     * 配货状态
     */
    private int deliverState = DELIVER_STATE_NORMAL;
    /**
     * 配货状态描述
     */
    private String deliverDesc = "";
    private Payment payment;
    /**
     * 收货人
     */
    private AddressItem consignee;

    private ArrayList<ShipDetail> shipList = null;
    private ArrayList<OrderMerchandise> merchandiseList = null;
    /**
     * mList is public and also has getmList and setmList, so code may bypass the accessors; both
     * routes reach the same field, and getmList returns the live list, not a copy.
     */
    public ArrayList<ShopcartItem> mList = null; //商品列表
    private List<DsList> dsList;

    private int isMoreShip;
    private int is_pay;

    public AddressItem getConsignee() {
        return consignee;
    }

    public List<DsList> getDsList() {
        return dsList;
    }

    public ArrayList<ShopcartItem> getmList() {
        return mList;
    }

    public void setmList(ArrayList<ShopcartItem> mList) {
        this.mList = mList;
    }

    public void setConsignee(AddressItem consignee) {
        this.consignee = consignee;
    }

    public void setDsList(List<DsList> dsList) {
        this.dsList = dsList;
    }

    public ArrayList<OrderMerchandise> getMerchandiseList() {

        return merchandiseList;
    }

    public void setMerchandiseList(ArrayList<OrderMerchandise> merchandiseList) {

        this.merchandiseList = merchandiseList;
    }


    public int getDeliverState() {
        return deliverState;
    }

    public String getDeliverDesc() {
        return deliverDesc;
    }

    public void setDeliverState(int deliverState) {
        this.deliverState = deliverState;
    }

    /**
     * Writes deliverDesc, the field read by getDeliverDesc; passing null makes that getter return
     * null instead of its empty-string default.
     */
    public void setDeliverDescr(String deliverDesc) {
        this.deliverDesc = deliverDesc;
    }

    public PayList getPayList() {
        return payList;
    }

    public void setPayList(PayList payList) {
        this.payList = payList;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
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

    public int getTotalCount() {

        return totalCount;
    }

    public void setTotalCount(int totalCount) {

        this.totalCount = totalCount;
    }

    public Payment getPayment() {

        return payment;
    }

    public void setPayment(Payment payment) {

        this.payment = payment;
    }

    public ArrayList<ShipDetail> getShipList() {

        return shipList;
    }

    public void setShipList(ArrayList<ShipDetail> shipList) {

        this.shipList = shipList;
    }

    public int getIsMoreShip() {
        return isMoreShip;
    }

    public void setIsMoreShip(int isMoreShip) {
        this.isMoreShip = isMoreShip;
    }

    public int getIs_ask() {
        return is_ask;
    }

    public void setIs_ask(int is_ask) {
        this.is_ask = is_ask;
    }

    /**
     * Returns the static constant 1L, which is the same for every instance and unrelated to any
     * order's data.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getPay_code() {
        return pay_code;
    }

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }
}
