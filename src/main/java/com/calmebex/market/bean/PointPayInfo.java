/*
 * Holds the points, coupon, cash and card amounts that apply to an order's payment, mostly as
 * strings. hasAvailableCoupon reports whether any coupon or bonus can be used. It implements
 * Serializable with a fixed serialVersionUID.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PointPayInfo implements Serializable {

    /**
     * Fixing the version at 1L keeps the serialization id stable. Changing it makes instances
     * serialized before the change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String pointId ;
    private String ticketId ;//优惠券id
    private String pcashId ;//币id

    private String discount ;//积分抵用
    /**
     * Defaults to 0. hasAvailableCoupon treats only the value 1 as bonus available, so any other
     * number counts as none.
     */
    private int bonousAvalible = 0;//是否有积分可用
    private String ticketUse ;//优惠券使用
    private String pcashUse ;//币使用
    private String couponUsed ;//手机优惠券
    private String cardPay ;//卡已支付
    private String cardRemain ;//卡剩余
    private String cardUsed ;
    private String couponPay ;//订单可使用优惠券金额
    private ArrayList<CampData> total_camp;

    public int getBonousAvalible() {
        return bonousAvalible;
    }

    public String getCardPay() {
        return cardPay;
    }

    public String getCardRemain() {
        return cardRemain;
    }

    public String getCardUsed() {
        return cardUsed;
    }

    public String getCouponPay() {
        return couponPay;
    }

    public String getCouponUsed() {
        return couponUsed;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPcashId() {
        return pcashId;
    }

    public String getPcashUse() {
        return pcashUse;
    }

    public String getPointId() {
        return pointId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketUse() {
        return ticketUse;
    }

    public ArrayList<CampData> getTotal_camp() {
        return total_camp;
    }

    /**
     * Returns true when couponPay parses to a number above zero or bonousAvalible is 1. For
     * example, couponPay "5.5" gives true, while "0" with bonousAvalible 0 gives false. A null
     * couponPay is skipped by the null check, but an empty or non-numeric string makes
     * Float.parseFloat throw NumberFormatException.
     */
    public boolean hasAvailableCoupon(){
        /* 有可用手机优惠券 或者 有优惠可用*/
        return (couponPay != null && Float.parseFloat(couponPay) > 0) || (bonousAvalible == 1);
    }

    public void setBonousAvalible(int bonousAvalible) {
        this.bonousAvalible = bonousAvalible;
    }

    public void setCardPay(String cardPay) {
        this.cardPay = cardPay;
    }

    public void setCardRemain(String cardRemain) {
        this.cardRemain = cardRemain;
    }

    public void setCardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }

    public void setCouponPay(String couponPay) {
        this.couponPay = couponPay;
    }

    public void setCouponUsed(String couponUsed) {
        this.couponUsed = couponUsed;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPcashId(String pcashId) {
        this.pcashId = pcashId;
    }

    public void setPcashUse(String pcashUse) {
        this.pcashUse = pcashUse;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketUse(String ticketUse) {
        this.ticketUse = ticketUse;
    }

    public void setTotal_camp(ArrayList<CampData> total_camp) {
        this.total_camp = total_camp;
    }

    /**
     * Sets the three ids to empty strings so they start non-null. Every other String field,
     * including couponPay, stays null until set.
     */
    public PointPayInfo() {
        pointId = "";
        ticketId = "";
        pcashId = "";
    }



}
