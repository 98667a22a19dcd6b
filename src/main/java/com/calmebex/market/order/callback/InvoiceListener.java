package com.calmebex.market.order.callback;

import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.order.bean.InvoiceBean;

/**
 * Callback for the invoice section of order submission. It covers selection changes, the need and
 * enabled flags, and save or clear. It also has click hooks for each invoice field and an error
 * report with a type code.
 */
public interface InvoiceListener {
    public void onInvoiceSubmit(boolean isNeedinvoice, String orderKey, String invoiceType);
    public void onInvoiceTypeChanged(int id);
    public void onInvoiceTitleChanged(String title);
    public void onInvoiceSelected(InvoiceBean.InvoiceShop shop,InvoiceBean.InvoiceKind kind,InvoiceBean.InvoiceType type,String title,String orgcode,String phone);
    public void setInvoiceNeeded(boolean invoiceNeeded);
    public void setInvoiceEnabled(boolean invoiceEnabled);
    public void onInvoiceSave();
    public void onInvoiceClear();
    public void onInvoiceHelp();
    /**
     * Hands over the submit screen's password callback.
     */
    public void setPasswordCallback(SubmitOrderActivity.PasswordCallback passwordCallback);
    public void onInvoiceError(int type,String msg);
    public void onInvoiceTypeClick();
    public void onInvoiceShopClick();
    public void onInvoiceTitleClick();
    public void onInvoiceContentClick();
}
