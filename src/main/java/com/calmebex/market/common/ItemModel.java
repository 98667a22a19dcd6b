package com.calmebex.market.common;

public abstract class ItemModel {

    /**
     * -1 means no position has been set.
     */
    public int position = -1;

    /**
     * 如果一种Holder 需要多个View, 则在此返回类型
     *
     * @return type of the Holder
     */
    public abstract int getType();
}
