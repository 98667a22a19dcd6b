package com.calmebex.market.order.adapter.submitorder.data;

/** The pre-sale final payment phone row's data: only the server's answer. */
public class PreSaleData extends SubmitOrderData {
}
