package com.calmebex.market.shopcart.cart;

public class ItemAnimListener {
}
