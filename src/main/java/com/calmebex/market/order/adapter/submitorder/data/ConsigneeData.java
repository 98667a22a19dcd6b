package com.calmebex.market.order.adapter.submitorder.data;

/** The consignee row's data: only the server's answer. */
public class ConsigneeData extends SubmitOrderData {
}
