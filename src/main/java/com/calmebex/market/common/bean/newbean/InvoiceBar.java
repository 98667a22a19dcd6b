/*
 * Holds the invoice section of an order: three int flags, a status code string, and the message
 * and title to show. The status string is the input that OrderDetail.convert maps to an
 * InvoiceStatus value.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class InvoiceBar implements Serializable {
    /**
     * The three is_ fields are ints rather than booleans, so each keeps whatever number it is
     * given; all start at 0.
     */
    private int is_invoice_bar;
    private int is_invoice_detail;
    private int is_need_make_invoice;
    /**
     * A string code such as "1" to "5". OrderDetail.convert turns it into an InvoiceStatus, and
     * null or any other text becomes UNKNOWN.
     */
    private String invoice_status;
    private String invoice_msg;
    private String invoice_title;

    public int getIs_invoice_bar() {
        return is_invoice_bar;
    }

    public void setIs_invoice_bar(int is_invoice_bar) {
        this.is_invoice_bar = is_invoice_bar;
    }

    public int getIs_invoice_detail() {
        return is_invoice_detail;
    }

    public void setIs_invoice_detail(int is_invoice_detail) {
        this.is_invoice_detail = is_invoice_detail;
    }

    public int getIs_need_make_invoice() {
        return is_need_make_invoice;
    }

    public void setIs_need_make_invoice(int is_need_make_invoice) {
        this.is_need_make_invoice = is_need_make_invoice;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(String invoice_status) {
        this.invoice_status = invoice_status;
    }

    public String getInvoice_msg() {
        return invoice_msg;
    }

    public void setInvoice_msg(String invoice_msg) {
        this.invoice_msg = invoice_msg;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }
}
