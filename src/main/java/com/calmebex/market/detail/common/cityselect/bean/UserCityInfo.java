package com.calmebex.market.detail.common.cityselect.bean;

public class UserCityInfo {
    private boolean hasNext;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

}
