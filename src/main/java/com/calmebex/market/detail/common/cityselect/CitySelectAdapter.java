package com.calmebex.market.detail.common.cityselect;

public class CitySelectAdapter {
    public CitySelectAdapter(CitySelectActivity p0) {
    }

}
