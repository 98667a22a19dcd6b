/*
 * Holds a single overseas flag, fixed at construction and kept as an int, so callers compare its
 * value themselves.
 */
package com.calmebex.market.order.adapter.submitorder.data;

/** The invoice row's data: whether the order is an overseas one (no invoice there). */
public class InvoiceData extends SubmitOrderData {
    private final int overseas;

    public InvoiceData(int overseas) {
        this.overseas = overseas;
    }

    public int getOverseas() {
        return overseas;
    }
}
