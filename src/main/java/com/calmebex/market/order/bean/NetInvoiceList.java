/*
 * Response type whose ApiResponse type argument is itself, carrying invoices and a count.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

public class NetInvoiceList extends ApiResponse<NetInvoiceList> {
    public List<NetInvoiceInfo> invoiceList;

    public int invoiceCount;
}
