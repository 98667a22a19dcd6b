/*
 * Holds two public strings with no accessors or checks; both are null until assigned.
 */
package com.calmebex.market.order.bean;

/**
 * One electronic invoice of the invoice list: its number (binvnr, also the file name) and the URL
 * of its PDF. Public fields, as the list reads them.
 */
public class NetInvoiceInfo {
    public String binvnr;
    public String inv_url;
}
