package com.calmebex.market.order.adapter.submitorder.data;

public class CouponCardData2 {
}
