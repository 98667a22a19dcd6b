/*
 * Pairs a filter's id with its display name. Both start empty, so an unfilled filter shows a blank
 * label rather than failing on null.
 */
package com.calmebex.market.account.bean;

/** A coupon filter: id and name. */
public class CouponFilterBean {
    private String filterId = "";
    private String filterName = "";

    public String getFilterId() { return filterId; }
    public void setFilterId(String filterId) { this.filterId = filterId; }
    public String getFilterName() { return filterName; }
    public void setFilterName(String filterName) { this.filterName = filterName; }
}
