/*
 * Provides the base row type shared by the city picker's row classes, each of which fixes itemType
 * in its constructor.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

/**
 * One row of the city picker list. itemType tells the row kinds apart: 1 title, 2 common address,
 * 3 located city, 4 city.
 */
public class CityInfoItem implements Serializable {
    public int itemType;
    /**
     * Public and true for every new row, so turning the divider off takes a single write.
     */
    public boolean isNeedDivider = true;

    /**
     * Leaves itemType at 0, which matches none of the four listed kinds.
     */
    public CityInfoItem() {
    }

    public CityInfoItem(int itemType) {
        this.itemType = itemType;
    }
}
