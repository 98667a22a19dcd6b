package com.calmebex.market.detail.address.bean;

public class CityInfo {
}
