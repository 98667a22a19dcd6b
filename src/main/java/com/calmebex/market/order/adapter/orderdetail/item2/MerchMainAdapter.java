package com.calmebex.market.order.adapter.orderdetail.item2;

public class MerchMainAdapter {
}
