/*
 * Holds four separate Area levels, each null until set; nothing ties a city to its province, so
 * whoever fills the object keeps the levels consistent.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.bean.AreaItem;

/**
 * The delivery area of a search (filter form 3): province, city, area and town.
 */
public class Distribution {

    /**
     * Area adds nothing to AreaItem; it only gives the four levels a nested type of their own.
     */
    public static class Area extends AreaItem {
    }

    private Area province;
    private Area city;
    private Area area;
    private Area town;

    public Area getProvince() {
        return province;
    }

    public void setProvince(Area province) {
        this.province = province;
    }

    public Area getCity() {
        return city;
    }

    public void setCity(Area city) {
        this.city = city;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Area getTown() {
        return town;
    }

    public void setTown(Area town) {
        this.town = town;
    }
}
