package com.calmebex.market.detail.common.scroll;

public class QuickReturnRecyclerViewOnScrollListener {
}
