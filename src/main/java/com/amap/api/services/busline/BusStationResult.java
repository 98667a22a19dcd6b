/*
 * Wraps one page of a bus-station search. The factory takes a finished BusSearchRequest and the
 * list its search returned, and copies the query, suggestions and keywords from the request. The
 * page count comes from the request's total count and the query's page size, and BusStationSearch
 * uses that count to size its page cache.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.BusSearchRequest;
import com.amap.api.services.core.Suggestion;

import java.util.ArrayList;
import java.util.List;

public final class BusStationResult {
    private ArrayList<BusStationItem> busStations = new ArrayList();
    private List<String> keywords = new ArrayList();
    private BusStationQuery query;
    private int pageCount;
    private List<Suggestion> suggestions = new ArrayList();

    private BusStationResult(BusSearchRequest os, ArrayList<?> busStations) {
        this.query = (BusStationQuery) os.getQuery();
        this.pageCount = this.countPages(os.getTotalCount());
        this.suggestions = os.getSuggestions();
        this.keywords = os.getKeywords();
        this.busStations = (ArrayList<BusStationItem>) busStations;
    }

    static BusStationResult create(BusSearchRequest os, ArrayList<?> busStationItems) {
        return new BusStationResult(os, busStationItems);
    }

    // Page count is capped at 30.
    private int countPages(int totalCount) {
        int pageSize = this.query.getPageSize();
        // Ceiling division with a divisor in 1..20, because BusStationQuery clamps the page size.
        // 35 results at 10 per page give (35 + 9) / 10 = 4 pages, and 700 give 70, capped to 30.
        int count = (totalCount + pageSize - 1) / pageSize;
        return count > 30 ? 30 : count;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public BusStationQuery getQuery() {
        return this.query;
    }

    public List<String> getKeywords() {
        return this.keywords;
    }

    public List<Suggestion> getSuggestions() {
        return this.suggestions;
    }

    public List<BusStationItem> getBusStations() {
        return this.busStations;
    }
}
