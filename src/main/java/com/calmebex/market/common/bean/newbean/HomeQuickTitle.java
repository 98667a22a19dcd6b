/*
 * Makes a title row of kind 1 whose text is the group letter. Because it is a subclass, an
 * instanceof check can tell it apart from plain titles.
 */
package com.calmebex.market.common.bean.newbean;

import com.calmebex.market.common.bean.CityTitileInfo;

/**
 * Letter title of a province group in the city picker; the letter is also a quick-index key.
 */
public class HomeQuickTitle extends CityTitileInfo {

    public HomeQuickTitle(String key) {
        super(key);
    }
}
