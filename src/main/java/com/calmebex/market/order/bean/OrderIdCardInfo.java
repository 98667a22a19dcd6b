/*
 * Holds the consignee's name, two ID card picture strings, two Bak counterparts and two message
 * strings, all null until set and exposed through plain accessors.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * The consignee's ID card pictures (front, back) and their notes.
 */
public class OrderIdCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String consigneeName;
    /**
     * Stored as given; nothing here checks whether the string is a path, URL or encoded data.
     */
    private String iDCardPic1;
    private String iDCardPic2;
    /**
     * The Bak strings have their own accessors, and nothing here copies values between them and
     * the pictures above.
     */
    private String iDCardPic1Bak;
    private String iDCardPic2Bak;
    private String msg1;
    private String msg2;

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    /**
     * The getter keeps the lowercase i after get, so the bean property derived from it is
     * iDCardPic1, the same as the field.
     */
    public String getiDCardPic1() {
        return iDCardPic1;
    }

    public void setiDCardPic1(String iDCardPic1) {
        this.iDCardPic1 = iDCardPic1;
    }

    public String getiDCardPic2() {
        return iDCardPic2;
    }

    public void setiDCardPic2(String iDCardPic2) {
        this.iDCardPic2 = iDCardPic2;
    }

    public String getiDCardPic1Bak() {
        return iDCardPic1Bak;
    }

    public void setiDCardPic1Bak(String iDCardPic1Bak) {
        this.iDCardPic1Bak = iDCardPic1Bak;
    }

    public String getiDCardPic2Bak() {
        return iDCardPic2Bak;
    }

    public void setiDCardPic2Bak(String iDCardPic2Bak) {
        this.iDCardPic2Bak = iDCardPic2Bak;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }
}
