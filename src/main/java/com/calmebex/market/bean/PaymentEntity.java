/*
 * Holds the list of Payment methods together with a logo URL base string. Both are null until set.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class PaymentEntity {

    private String logoUrlBase ;
    private ArrayList<Payment> PaymentList ;

    public String getLogoUrlBase() {
        return logoUrlBase;
    }

    public ArrayList<Payment> getPaymentList() {
        return PaymentList;
    }

    public void setLogoUrlBase(String logoUrlBase) {
        this.logoUrlBase = logoUrlBase;
    }

    /**
     * The field is spelled PaymentList with a capital P, so this assignment needs no this
     * qualifier.
     */
    public void setPaymentList(ArrayList<Payment> paymentList) {
        PaymentList = paymentList;
    }

}
