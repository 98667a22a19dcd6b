/*
 * Holds the list of letter groups in one public field, which is null until assigned.
 */
package com.calmebex.market.fastdelivery.bean;

import java.util.ArrayList;

/**
 * Answer of the fast delivery city list, grouped by index letter.
 */
public class FastCityListInfo {
    public ArrayList<FastCityInfoItem> cityList;
}
