/*
 * Pairs a first-letter key with its cities in public fields, holding the list by reference.
 */
package com.calmebex.market.common.bean.newbean;

import com.calmebex.market.common.bean.CityChild;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Cities under one first letter.
 */
public class HomeProvince implements Serializable {
    public String key;
    public ArrayList<CityChild> provinces;
}
