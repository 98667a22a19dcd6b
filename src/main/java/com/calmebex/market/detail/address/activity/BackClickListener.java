package com.calmebex.market.detail.address.activity;

public class BackClickListener {
}
