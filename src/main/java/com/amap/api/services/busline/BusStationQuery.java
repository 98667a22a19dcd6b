/*
 * Holds the criteria of a bus-station search: keyword, city, page number and page size. The
 * constructor rejects an empty keyword. copy rebuilds through that constructor, so copying a query
 * whose keyword was later set empty throws too. equals and hashCode cover all four fields, while
 * isSameQuery leaves out the page number so a searcher can tell a page change from a new search.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.CoreUtil;

public class BusStationQuery {
    private String city;
    private String keyword;
    private int pageNumber = 0;
    private int pageSize = 10;

    /**
     * Returns copy() instead of calling super.clone. No Cloneable check takes place, and the
     * constructor's keyword rule applies.
     */
    protected Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public BusStationQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
        if (!this.hasKeyword()) {
            throw new IllegalArgumentException("Empty query");
        }
    }

    private boolean hasKeyword() {
        return !CoreUtil.isEmpty(this.keyword);
    }

    public String getKeyword() {
        return this.keyword;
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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Clamps the size into 1..20: 25 becomes 20, and 0 or -3 become 10. The field default is also
     * 10, so every instance keeps a positive size.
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

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    protected BusStationQuery copy() {
        BusStationQuery busStationQuery = new BusStationQuery(this.keyword, this.city);
        busStationQuery.setPageNumber(this.pageNumber);
        busStationQuery.setPageSize(this.pageSize);
        return busStationQuery;
    }

    /**
     * Mixes city, pageNumber, pageSize and keyword in that order with factor 31, treating a null
     * string as 0. These are the same fields equals compares, so equal queries hash alike.
     */
    public int hashCode() {
        int result = 31 + (this.city == null ? 0 : this.city.hashCode());
        return ((((result * 31) + this.pageNumber) * 31) + this.pageSize) * 31 + (this.keyword != null ? this.keyword.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        boolean same = true;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a BusStationQuery.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BusStationQuery busStationQuery = (BusStationQuery) obj;
        if (this.city == null) {
            if (busStationQuery.city != null) {
                return false;
            }
        } else if (!this.city.equals(busStationQuery.city)) {
            return false;
        }
        if (this.pageNumber != busStationQuery.pageNumber) {
            return false;
        }
        if (this.pageSize != busStationQuery.pageSize) {
            return false;
        }
        if (this.keyword == null) {
            if (busStationQuery.keyword != null) {
                same = false;
            }
        } else if (!this.keyword.equals(busStationQuery.keyword)) {
            same = false;
        }
        return same;
    }

    // Compares everything but the page number.
    protected boolean isSameQuery(BusStationQuery query) {
        boolean same = true;
        if (this == query) {
            return true;
        }
        // A null argument counts as a different query. BusStationSearch relies on this for its
        // first search, while its lastQuery is still null.
        if (query == null) {
            return false;
        }
        if (this.city == null) {
            if (query.city != null) {
                return false;
            }
        } else if (!this.city.equals(query.city)) {
            return false;
        }
        if (this.pageSize != query.pageSize) {
            return false;
        }
        if (this.keyword == null) {
            if (query.keyword != null) {
                same = false;
            }
        } else if (!this.keyword.equals(query.keyword)) {
            same = false;
        }
        return same;
    }
}
