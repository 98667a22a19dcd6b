package com.calmebex.market.detail.comments.adapter;

public class TabFragmentAdapter<T> {
}
