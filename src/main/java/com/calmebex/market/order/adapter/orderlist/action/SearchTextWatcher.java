package com.calmebex.market.order.adapter.orderlist.action;

public class SearchTextWatcher {
}
