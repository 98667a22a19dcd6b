package com.calmebex.market.shopcart.cart;

public class ReturnTipsDismissListener {
}
