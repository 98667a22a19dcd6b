package com.calmebex.market.shopcart.bean;

public class SpecData {
    private int flag;
    private String markName;
    private boolean select;

    public int getFlag() {
        return flag;
    }

    public String getMarkName() {
        return markName;
    }

    public boolean isSelect() {
        return select;
    }

}
