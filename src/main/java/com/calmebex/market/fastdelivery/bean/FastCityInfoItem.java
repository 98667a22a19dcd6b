/*
 * Groups fast-delivery cities under one key; each City holds only a code and a name, and the list
 * is a plain public field.
 */
package com.calmebex.market.fastdelivery.bean;

import java.util.ArrayList;

/**
 * The cities of fast delivery under one index letter.
 */
public class FastCityInfoItem {

    public static class City {
        public String code;
        public String name;
    }

    public String key;
    public ArrayList<City> citys;
}
