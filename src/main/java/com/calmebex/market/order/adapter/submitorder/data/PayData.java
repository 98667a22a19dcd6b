package com.calmebex.market.order.adapter.submitorder.data;

/** The pay type row's data: only the server's answer. */
public class PayData extends SubmitOrderData {
}
