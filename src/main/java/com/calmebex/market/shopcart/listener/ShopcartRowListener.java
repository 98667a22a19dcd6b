package com.calmebex.market.shopcart.listener;

public class ShopcartRowListener {
}
