/*
 * Models a city entry of the picker as a list row of kind 4. It is built either empty or from a
 * code and a name, and carries its parent code, a checked flag and an optional list of nested
 * cities of the same type.
 */
package com.calmebex.market.common.bean;

import java.util.ArrayList;

/**
 * A city of the picker, with the code of the province (or main area) above it.
 */
public class CityChild extends CityInfoItem {
    private String code;
    private String name;
    private String parentCode;
    private boolean checked;
    /**
     * Starts null, and setChild stores the list as passed, so a caller that later edits that list
     * also changes this object's children.
     */
    private ArrayList<CityChild> child;

    public CityChild() {
        // Fixes itemType to 4, the city kind listed on CityInfoItem.
        super(4);
    }

    public CityChild(String code, String name) {
        // Runs the no-argument constructor first, so itemType is already 4 before code and name
        // are assigned.
        this();
        this.code = code;
        this.name = name;
    }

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

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<CityChild> getChild() {
        return child;
    }

    public void setChild(ArrayList<CityChild> child) {
        this.child = child;
    }
}
