package com.calmebex.market.detail.adapter;

public class DetailPagerAdapter<T> {
}
