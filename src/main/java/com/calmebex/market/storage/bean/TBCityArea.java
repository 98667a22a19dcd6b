/*
 * Realm row of an area's code and name; cityCode holds the owning city's code as plain text, and
 * no Realm link ties the row to a TBCity.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

public class TBCityArea extends RealmObject {
    private String code;
    private String name;
    private String cityCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
