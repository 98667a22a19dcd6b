package com.calmebex.market.detail.common.cityselect;

public class CityModelData {
    private String body;
    public String getBody() {
        return body;
    }

    public String oneInstance() {
        return null;
    }

}
