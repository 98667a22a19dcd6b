package com.calmebex.market.detail.activity;

public interface SpecClickListener {
}
