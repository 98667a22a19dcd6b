package com.calmebex.market.detail.comments;

public class HeaderAdapterCallback {
}
