package com.calmebex.market.order.bean;

public class NetInvoices {

    public static class InvoiceContent {
    }
}
