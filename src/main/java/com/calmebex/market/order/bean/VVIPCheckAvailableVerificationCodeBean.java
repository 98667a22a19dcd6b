/*
 * Carries the check's answer: an int is_paypwd flag and two strings, ogno and ogseq, with plain
 * accessors.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * The VVIP verification code check: whether a pay password is needed, and the card order numbers.
 */
public class VVIPCheckAvailableVerificationCodeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 0 until set; any int is stored as given, with no mapping to a boolean.
     */
    private int is_paypwd;
    private String ogno;
    private String ogseq;

    public int getIs_paypwd() {
        return is_paypwd;
    }

    public void setIs_paypwd(int is_paypwd) {
        this.is_paypwd = is_paypwd;
    }

    public String getOgno() {
        return ogno;
    }

    public void setOgno(String ogno) {
        this.ogno = ogno;
    }

    public String getOgseq() {
        return ogseq;
    }

    public void setOgseq(String ogseq) {
        this.ogseq = ogseq;
    }
}
