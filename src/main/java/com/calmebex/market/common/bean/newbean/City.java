package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * A city name with an optional code. The type starts as TYPE_NORMAL, and the code stays null until
 * setCode runs.
 */
public class City implements Serializable {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRICE = 1;
    private String mName;
    private String mCode;
    private int mType;

    public City(String name) {
        mName = name;
        mType = TYPE_NORMAL;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setType(int type) {
        mType = type;
    }

}
