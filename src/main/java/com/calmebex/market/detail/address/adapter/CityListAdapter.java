package com.calmebex.market.detail.address.adapter;

public class CityListAdapter {
}
