package com.calmebex.market.detail.adapter;

public class HuaBeiAdapter {
}
