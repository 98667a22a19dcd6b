/*
 * Groups city entries under an area string as a serializable bean. The province list is stored and
 * returned as the same ArrayList, and it starts null.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityGroup implements Serializable {
    private String area;
    private ArrayList<CityChild> province;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public ArrayList<CityChild> getProvince() {
        return province;
    }

    public void setProvince(ArrayList<CityChild> province) {
        this.province = province;
    }
}
