/*
 * Collects an order's payment breakdown as PayDetail lines, with activity discounts and CampData
 * kept as lists. It implements Serializable, so PayDetail and CampData must be serializable too
 * for an instance to serialize.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayList implements Serializable {

    private PayDetail amount ;
    private PayDetail shipFee ;
    /**
     * The only PayDetail field kept as a list, so callers iterate it rather than reading a single
     * value.
     */
    private ArrayList<PayDetail> actDiscount ;
    private PayDetail couponUsed ;
    private PayDetail cardUsed ;
    private PayDetail needPay ;

    /**
     * ticketUse, pcashUse, discount and total_camp are not set by the six-argument constructor and
     * stay null until their setters run.
     */
    private PayDetail ticketUse ;
    private PayDetail pcashUse ;
    private PayDetail discount;//积分抵用
    private ArrayList<CampData> total_camp;

    public PayList(){
    }

    /**
     * Fills the six core lines in the order amount, shipFee, actDiscount, couponUsed, cardUsed,
     * needPay. The no-argument constructor leaves every field null.
     */
    public PayList(PayDetail amount , PayDetail shipFee , ArrayList<PayDetail> actDiscount , PayDetail couponUsed , PayDetail cardUsed , PayDetail needPay ){
        this.amount = amount ;
        this.shipFee = shipFee ;
        this.actDiscount = actDiscount ;
        this.couponUsed = couponUsed ;
        this.cardUsed = cardUsed ;
        this.needPay = needPay ;
    }

    public ArrayList<PayDetail> getActDiscount() {
        return actDiscount;
    }

    public PayDetail getAmount() {
        return amount;
    }

    public PayDetail getCardUsed() {
        return cardUsed;
    }

    public PayDetail getCouponUsed() {
        return couponUsed;
    }

    public PayDetail getDiscount() {
        return discount;
    }

    public PayDetail getNeedPay() {
        return needPay;
    }

    public PayDetail getPcashUse() {
        return pcashUse;
    }

    public PayDetail getShipFee() {
        return shipFee;
    }

    public PayDetail getTicketUse() {
        return ticketUse;
    }

    public ArrayList<CampData> getTotal_camp() {
        return total_camp;
    }

    public void setActDiscount(ArrayList<PayDetail> actDiscount) {
        this.actDiscount = actDiscount;
    }

    public void setAmount(PayDetail amount) {
        this.amount = amount;
    }

    public void setCardUsed(PayDetail cardUsed) {
        this.cardUsed = cardUsed;
    }

    public void setCouponUsed(PayDetail couponUsed) {
        this.couponUsed = couponUsed;
    }

    public void setDiscount(PayDetail discount) {
        this.discount = discount;
    }

    public void setNeedPay(PayDetail needPay) {
        this.needPay = needPay;
    }

    public void setPcashUse(PayDetail pcashUse) {
        this.pcashUse = pcashUse;
    }

    public void setShipFee(PayDetail shipFee) {
        this.shipFee = shipFee;
    }

    public void setTicketUse(PayDetail ticketUse) {
        this.ticketUse = ticketUse;
    }

    public void setTotal_camp(ArrayList<CampData> total_camp) {
        this.total_camp = total_camp;
    }

}
