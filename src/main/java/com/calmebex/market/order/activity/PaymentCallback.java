package com.calmebex.market.order.activity;

public interface PaymentCallback {
}
