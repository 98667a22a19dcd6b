package com.calmebex.market.detail.adapter.spec;

public class SpecAdapter {
}
