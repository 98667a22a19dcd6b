package com.calmebex.market.order.view;

public class MapPullToRefreshRecyclerView {
}
