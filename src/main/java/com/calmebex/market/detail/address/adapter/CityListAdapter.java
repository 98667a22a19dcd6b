package com.calmebex.market.detail.address.adapter;

public class CityListAdapter {
    public CityListAdapter(Context p0) {
    }

    public void setData(List<LocalCityInfo> p0, boolean p1) {
        
    }

}
