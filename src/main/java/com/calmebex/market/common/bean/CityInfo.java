/*
 * Carries the city list answer: a located city that is a row of kind 3, plus the letter groups of
 * cities held in one ArrayList of HomeProvince. The nested Location extends the CityInfoItem row
 * base, so it can sit in the same picker list as title, address and city rows without any
 * wrapping.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.common.bean.newbean.HomeProvince;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * City list answer: the located city and the provinces grouped by first letter.
 */
public class CityInfo implements Serializable {
    private Location location;
    /**
     * Null until setAddress is called, and kept by reference, so later edits by the caller to that
     * list show up here.
     */
    private ArrayList<HomeProvince> address;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public ArrayList<HomeProvince> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<HomeProvince> address) {
        this.address = address;
    }

    /**
     * The city found from the device location; error_message is set when it can't be served.
     */
    public static class Location extends CityInfoItem {
        private String code;
        private String name;
        private String parentCode;
        /**
         * Stays null unless it is set; code and name are separate fields and are not cleared when
         * this one is filled.
         */
        private String error_message;

        public Location() {
            // Sets itemType to 3, the located-city kind, so a new Location needs no further step
            // before it can be used as a row.
            super(3);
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

        public String getError_message() {
            return error_message;
        }

        public void setError_message(String error_message) {
            this.error_message = error_message;
        }
    }
}
