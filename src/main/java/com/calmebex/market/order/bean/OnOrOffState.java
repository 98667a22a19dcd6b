/*
 * Holds eleven int switches for the submit page's sections, each with a plain getter and setter
 * and no range check, so any int passed in is stored as given. Java zero-fills int fields, so a
 * new instance reports every section as 0 until the setters run. The fixed serialVersionUID keeps
 * the serialized form's version the same when fields are added or removed.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * Which sections of the submit page are open (1) or closed (0).
 */
public class OnOrOffState implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A caller testing for open should compare with 1, since any other stored value, not just 0,
     * is possible here.
     */
    private int open_identity;
    private int open_vvip_card_num;
    private int open_package;
    private int open_voucher;
    private int open_card;
    private int open_score;
    private int open_account_balance;
    private int open_pay_type;
    private int open_invoice;
    private int open_hideOrderPrice;
    private int open_amount;

    /**
     * Each getter and setter below maps one-to-one onto the field of the same name, with no
     * conversion between ints and booleans.
     */
    public int getOpen_identity() {
        return open_identity;
    }

    public void setOpen_identity(int open_identity) {
        this.open_identity = open_identity;
    }

    public int getOpen_vvip_card_num() {
        return open_vvip_card_num;
    }

    public void setOpen_vvip_card_num(int open_vvip_card_num) {
        this.open_vvip_card_num = open_vvip_card_num;
    }

    public int getOpen_package() {
        return open_package;
    }

    public void setOpen_package(int open_package) {
        this.open_package = open_package;
    }

    public int getOpen_voucher() {
        return open_voucher;
    }

    public void setOpen_voucher(int open_voucher) {
        this.open_voucher = open_voucher;
    }

    public int getOpen_card() {
        return open_card;
    }

    public void setOpen_card(int open_card) {
        this.open_card = open_card;
    }

    public int getOpen_score() {
        return open_score;
    }

    public void setOpen_score(int open_score) {
        this.open_score = open_score;
    }

    public int getOpen_account_balance() {
        return open_account_balance;
    }

    public void setOpen_account_balance(int open_account_balance) {
        this.open_account_balance = open_account_balance;
    }

    public int getOpen_pay_type() {
        return open_pay_type;
    }

    public void setOpen_pay_type(int open_pay_type) {
        this.open_pay_type = open_pay_type;
    }

    public int getOpen_invoice() {
        return open_invoice;
    }

    public void setOpen_invoice(int open_invoice) {
        this.open_invoice = open_invoice;
    }

    public int getOpen_hideOrderPrice() {
        return open_hideOrderPrice;
    }

    public void setOpen_hideOrderPrice(int open_hideOrderPrice) {
        this.open_hideOrderPrice = open_hideOrderPrice;
    }

    public int getOpen_amount() {
        return open_amount;
    }

    public void setOpen_amount(int open_amount) {
        this.open_amount = open_amount;
    }
}
