/*
 * Wraps one page of a bus-line search. The factory takes a finished BusSearchRequest and the list
 * its search returned, and copies the query, suggestions and keywords from the request. The page
 * count comes from the request's total count and the query's page size, and BusLineSearch uses
 * that count to size its page cache.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.BusSearchRequest;
import com.amap.api.services.core.Suggestion;

import java.util.ArrayList;
import java.util.List;

public final class BusLineResult {
    private ArrayList<BusLineItem> busLines = new ArrayList();
    private List<String> keywords = new ArrayList();
    private BusLineQuery query;
    private int pageCount;
    private List<Suggestion> suggestions = new ArrayList();

    private BusLineResult(BusSearchRequest os, ArrayList<?> busLines) {
        this.query = (BusLineQuery) os.getQuery();
        this.pageCount = this.countPages(os.getTotalCount());
        this.suggestions = os.getSuggestions();
        this.keywords = os.getKeywords();
        this.busLines = (ArrayList<BusLineItem>) busLines;
    }

    static BusLineResult create(BusSearchRequest os, ArrayList<?> busLines) {
        return new BusLineResult(os, busLines);
    }

    // Page count is capped at 30.
    private int countPages(int totalCount) {
        int pageSize = this.query.getPageSize();
        // Ceiling division: 95 results at 10 per page give (95 + 9) / 10 = 10 pages. 400 results
        // give 40, which the cap turns into 30, and 0 results give 0.
        int count = (totalCount + pageSize - 1) / pageSize;
        return count > 30 ? 30 : count;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public BusLineQuery getQuery() {
        return this.query;
    }

    public List<String> getKeywords() {
        return this.keywords;
    }

    public List<Suggestion> getSuggestions() {
        return this.suggestions;
    }

    public List<BusLineItem> getBusLines() {
        return this.busLines;
    }
}
