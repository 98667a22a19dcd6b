package com.calmebex.market.shopcart.request;

public class CartAddRequester {
}
