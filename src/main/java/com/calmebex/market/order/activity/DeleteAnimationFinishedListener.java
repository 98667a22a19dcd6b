package com.calmebex.market.order.activity;

public class DeleteAnimationFinishedListener {
}
