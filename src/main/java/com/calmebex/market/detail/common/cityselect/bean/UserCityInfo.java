/*
 * Per-row state kept beside a CityInfo: whether the row has a level below it and whether it is
 * selected, both false by default.
 */
package com.calmebex.market.detail.common.cityselect.bean;

public class UserCityInfo {
    private boolean hasNext;
    private boolean select;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
