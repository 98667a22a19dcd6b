/*
 * Describes one payment method: display name, logo, description, alert text and title, plus
 * integer codes for the payment, mobile payment, offline support and whether a town is needed. It
 * only stores values, and SubmitOrderPaymentBean holds a list of these.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

public class SubmitOrderPayment implements Serializable {
    private static final long serialVersionUID = 7169613100987849867L;
    /**
     * Intended values for support_pay_offline; setSupport_pay_offline does not restrict the field
     * to these two.
     */
    public static final int SUPPORT_PAY_OFFLINE = 1;
    public static final int NOT_SUPPORT_PAY_OFFLINE = 0;

    private String name;
    private String logo;
    private String desc;

    private int support_pay_offline;

    private String alert;
    private int pay_code;
    private int mobilePay;
    private int need_town;
    private String title;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    /**
     * Prints only name and logo, under the labels saveName and url; the other fields never appear.
     */
    public String toString() {
        return String.format("saveName = %s , url = %s", name, logo);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPay_code() {
        return pay_code;
    }

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMobilePay() {
        return mobilePay;
    }

    public void setMobilePay(int mobilePay) {
        this.mobilePay = mobilePay;
    }

    public int getSupport_pay_offline() {
        return support_pay_offline;
    }

    public void setSupport_pay_offline(int support_pay_offline) {
        this.support_pay_offline = support_pay_offline;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNeed_town() {
        return need_town;
    }

    public void setNeed_town(int need_town) {
        this.need_town = need_town;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
