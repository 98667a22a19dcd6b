package com.calmebex.market.order.adapter.submitorder.row;

public class PointInputCallbackImpl {
}
