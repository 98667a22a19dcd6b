package com.calmebex.market.shopcart.fragment;

public class FloatCartFragment {
}
