package com.calmebex.market.detail.callback;

public class DetailCallback {
}
