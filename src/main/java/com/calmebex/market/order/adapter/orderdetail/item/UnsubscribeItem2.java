package com.calmebex.market.order.adapter.orderdetail.item;

public class UnsubscribeItem2 {
}
