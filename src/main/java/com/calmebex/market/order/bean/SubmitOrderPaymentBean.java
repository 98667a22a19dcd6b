/*
 * Wraps the payment choices for an order: a list of SubmitOrderPayment entries, the total price as
 * text, a logo base string and a list of card coupons. Each getter returns exactly what its setter
 * stored, or null if it was never set.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitOrderPaymentBean implements Serializable {
    private static final long serialVersionUID = -2257460386544699814L;

    private ArrayList<SubmitOrderPayment> PaymentList;
    private String total_price;
    private String logoUrlBase;

    //卡券
    private ArrayList<PaymentListcardQuan> cardQuanList;

    public ArrayList<PaymentListcardQuan> getCardQuanList() {
        return cardQuanList;
    }

    public void setCardQuanList(ArrayList<PaymentListcardQuan> cardQuanList) {
        this.cardQuanList = cardQuanList;
    }

    public String getLogoUrlBase() {
        return logoUrlBase;
    }

    public void setLogoUrlBase(String logoUrlBase) {
        this.logoUrlBase = logoUrlBase;
    }

    public ArrayList<SubmitOrderPayment> getPaymentList() {
        return PaymentList;
    }

    /**
     * The list is stored without copying, so edits the caller makes to it afterwards are seen
     * here.
     */
    public void setPaymentList(ArrayList<SubmitOrderPayment> payment_list) {
        this.PaymentList = payment_list;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
