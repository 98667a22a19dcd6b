package com.calmebex.market.detail.fragment;

public class GiftSelectHandler {
}
