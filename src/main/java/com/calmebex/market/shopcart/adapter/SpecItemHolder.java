package com.calmebex.market.shopcart.adapter;

public class SpecItemHolder {
}
