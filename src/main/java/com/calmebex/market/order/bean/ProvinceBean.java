/*
 * Groups Province entries under area strings: address lists Region entries, and each Region holds
 * its area name and a list of provinces.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces grouped by region.
 */
public class ProvinceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the getter returns the list itself, so callers must check for null before
     * iterating.
     */
    private ArrayList<Region> address;

    public ArrayList<Region> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<Region> address) {
        this.address = address;
    }

    public static class Region implements Serializable {
        private static final long serialVersionUID = 1L;

        private String area;
        /**
         * Declared as List, not ArrayList like address, so any List implementation can be set
         * here.
         */
        private List<Province> province;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public List<Province> getProvince() {
            return province;
        }

        public void setProvince(List<Province> province) {
            this.province = province;
        }

    }
}
