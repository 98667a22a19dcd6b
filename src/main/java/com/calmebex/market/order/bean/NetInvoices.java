/*
 * Holds the invoice choices in public, mutable fields that callers read and assign directly; every
 * field is null until assigned.
 */
package com.calmebex.market.order.bean;

import java.util.ArrayList;

/**
 * The invoice choices of the order: the kinds offered (electronic, paper, VAT...), the contents to
 * choose from, and a remark shown at the top. Public fields, as the invoice page reads them.
 */
public class NetInvoices {
    public ArrayList<RecordInvoice> invoice;
    public ArrayList<InvoiceContent> content;
    public String remind;

    /**
     * Pairs a public type string with a name string, both unchecked.
     */
    public static class InvoiceContent {
        public String type;
        public String name;
    }
}
