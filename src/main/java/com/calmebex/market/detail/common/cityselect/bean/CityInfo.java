package com.calmebex.market.detail.common.cityselect.bean;

public class CityInfo {
    private String code;
    private String name;
    private String parentCode;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }

}
