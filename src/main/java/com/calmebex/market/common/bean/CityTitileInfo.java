/*
 * Makes a row of kind 1 that holds only its title text, set once in the constructor.
 */
package com.calmebex.market.common.bean;

/**
 * Section title row of the city picker.
 */
public class CityTitileInfo extends CityInfoItem {
    public String title;

    public CityTitileInfo(String title) {
        super(1);
        this.title = title;
    }
}
