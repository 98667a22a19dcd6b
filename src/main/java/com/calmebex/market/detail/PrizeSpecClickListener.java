package com.calmebex.market.detail;

public class PrizeSpecClickListener {
}
