package com.calmebex.market.detail.activity;

public class MerDetailAnimatorListener {
}
