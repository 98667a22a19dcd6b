package com.calmebex.market.detail.address.view;

public class ListItemClickListener {
    public ListItemClickListener(CitySelectView p0) {
    }

}
