package com.calmebex.market.detail.address.adapter;

import com.calmebex.market.detail.address.bean.LocalCityInfo;
import android.content.Context;
import java.util.List;

public class CityListAdapter {
    public CityListAdapter(Context p0) {
    }

    public void setData(List<LocalCityInfo> p0, boolean p1) {
        
    }

}
