package com.calmebex.market.detail.common.scroll;

public enum QuickReturnViewType {
}
