package com.calmebex.market.detail.adapter;

import com.calmebex.market.detail.bean.detail.HuaBeiInfo;

import java.util.ArrayList;

public class HuaBeiAdapter {
    private ArrayList<HuaBeiInfo> data;
    public HuaBeiAdapter(MerHuaBeiActivity p0) {
    }

    public void setData(ArrayList<HuaBeiInfo> p0) {
        this.data = p0;
    }

}
