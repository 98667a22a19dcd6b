package com.calmebex.market.shopcart.view;

public class ShopcartPullToRefreshListView {
}
