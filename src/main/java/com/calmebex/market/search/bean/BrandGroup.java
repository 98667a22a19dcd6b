/*
 * A plain data holder with public fields and no defaults, so list stays null until assigned.
 */
package com.calmebex.market.search.bean;

import java.util.ArrayList;

/**
 * Brands under one index letter.
 */
public class BrandGroup {
    public String letter;
    public ArrayList<BrandItem> list;
}
