/*
 * Search parameters for bus lines: a query string and city, plus a page number and page size. copy
 * yields an equal query, and isSameQuery compares everything except the page number, so two
 * queries that differ only in page count as the same search.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.CoreUtil;

/**
 * Bus line search parameters; construction rejects an empty query string.
 */
public class BusLineQuery {
    private String city;
    private String queryString;
    private int pageNumber = 0;
    private int pageSize = 10;

    public BusLineQuery(String queryString, String city) {
        this.queryString = queryString;
        this.city = city;
        // A query string that CoreUtil.isEmpty rejects throws here; the city may be anything,
        // including null.
        if (CoreUtil.isEmpty(queryString)) {
            throw new IllegalArgumentException("Empty query");
        }
    }

    public String getQueryString() {
        return this.queryString;
    }

    public String getCity() {
        return this.city;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Clamps the size to 1..20: 35 becomes 20, 0 or -3 become the default 10, and 15 stays 15.
     */
    public void setPageSize(int pageSize) {
        if (pageSize > 20) {
            pageSize = 20;
        }
        if (pageSize <= 0) {
            pageSize = 10;
        }
        this.pageSize = pageSize;
    }

    /**
     * The page number is not checked; any int is kept.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    protected BusLineQuery copy() {
        // Goes through the constructor, so copying a query whose string was later set to empty
        // throws IllegalArgumentException. The page size is already in range, so setPageSize keeps
        // it unchanged.
        BusLineQuery busLineQuery = new BusLineQuery(this.queryString, this.city);
        busLineQuery.setPageNumber(this.pageNumber);
        busLineQuery.setPageSize(this.pageSize);
        return busLineQuery;
    }

    /** Same search apart from the page number. */
    protected boolean isSameQuery(BusLineQuery query) {
        if (this == query) {
            return true;
        }
        if (query == null) {
            return false;
        }
        // City and query string use null-safe equality, and pageNumber is not compared: page 0 and
        // page 3 of the same search match.
        return (this.city == null ? query.city == null : this.city.equals(query.city))
                && this.pageSize == query.pageSize
                && (this.queryString == null ? query.queryString == null : this.queryString.equals(query.queryString));
    }
}
