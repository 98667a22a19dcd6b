/*
 * Holds a region data version string, a full city list and a separate list of provinces.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityInfo implements Serializable {
    private String versionNo;
    private ArrayList<CityChild> cityList = null;
    /**
     * Created once and never replaced: setSimple_provinces copies into this list, so a reference
     * from getSimple_provinces stays current.
     */
    private ArrayList<CityChild> simple_provinces = new ArrayList<CityChild>();

    public ArrayList<CityChild> getCityList() {
        return cityList;
    }

    public ArrayList<CityChild> getSimple_provinces() {
        return simple_provinces;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setCityList(ArrayList<CityChild> cityList) {
        this.cityList = cityList;
    }

    public void setSimple_provinces(ArrayList<CityChild> simple_provinces) {
        // Clears first, so a null argument leaves the list empty before addAll throws.
        this.simple_provinces.clear();
        this.simple_provinces.addAll(simple_provinces);
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

}
