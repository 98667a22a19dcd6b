/*
 * Two public string fields, both null until assigned, read and written directly.
 */
package com.calmebex.market.search.bean;

/**
 * One brand of the brand list (an attribute value).
 */
public class BrandItem {
    public String av_seq;
    public String av_name;
}
