package com.calmebex.market.detail.activity;

public class SpecCartListener {
}
