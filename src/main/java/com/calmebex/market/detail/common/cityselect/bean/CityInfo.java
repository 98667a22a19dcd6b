/*
 * One region of the picker: its code, its name as shown, and the parentCode of the level above;
 * CityMethods matches rows by name.
 */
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

}
