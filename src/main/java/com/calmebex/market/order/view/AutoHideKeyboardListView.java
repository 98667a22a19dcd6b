package com.calmebex.market.order.view;

public interface AutoHideKeyboardListView {
}
