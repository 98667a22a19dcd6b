/*
 * Runs bus-line searches and caches result pages by page number. The first search for a query
 * fetches through BusSearchRequest, records the result's page count in totalPages and builds one
 * slot per page. Later searches with the same criteria return a cached page or fetch only the
 * missing one. When the criteria change, seen by isSameQuery against lastQuery or through
 * setQuery, totalPages drops to 0 so the next search starts over. searchBusLineAsync runs the same
 * flow on a new thread through BusLineSearchTask, which reads handler and listener from this
 * object.
 */
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.BusSearchRequest;
import com.amap.api.services.core.MessageHandler;
import com.amap.api.services.core.SearchPreconditions;

import java.util.ArrayList;

public class BusLineSearch {
    private Context context;
    Handler handler = null;
    OnBusLineSearchListener listener;
    private BusLineQuery lastQuery;
    private ArrayList<BusLineResult> pages = new ArrayList();
    private BusLineQuery query;
    private int totalPages;

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult busLineResult, int resultCode);
    }

    public BusLineSearch(Context context, BusLineQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
        // Keeps a copy rather than the same object, so later edits to query show up as a
        // difference. totalPages starts at 0, so the first search still fetches.
        this.lastQuery = query.copy();
        this.handler = MessageHandler.getInstance();
    }

    public BusLineResult searchBusLine() throws AMapException {
        SearchPreconditions.checkContext(this.context);
        if (!this.query.isSameQuery(this.lastQuery)) {
            this.lastQuery = this.query.copy();
            this.totalPages = 0;
            if (this.pages != null) {
                this.pages.clear();
            }
        }
        BusLineResult busLineResult;
        // totalPages is 0 both before the first fetch and after a result with no pages, so in that
        // second case every call fetches again.
        if (this.totalPages == 0) {
            BusSearchRequest os = new BusSearchRequest(this.context, this.query.copy());
            busLineResult = BusLineResult.create(os, (ArrayList) os.search());
            this.totalPages = busLineResult.getPageCount();
            this.cachePage(busLineResult);
        } else {
            // getPage throws IllegalArgumentException for a page outside 0..totalPages-1. With
            // totalPages 5, a page fetched earlier is returned from its slot, while a page never
            // fetched is still null and is fetched and stored here.
            busLineResult = getPage(this.query.getPageNumber());
            if (busLineResult == null) {
                BusSearchRequest os = new BusSearchRequest(this.context, this.query);
                busLineResult = BusLineResult.create(os, (ArrayList) os.search());
                this.pages.set(this.query.getPageNumber(), busLineResult);
            }
            return busLineResult;
        }
        return busLineResult;
    }

    /**
     * Replaces the cache with totalPages null slots and stores the result only at an in-range page
     * number. With totalPages 3 and page number 5, nothing is stored.
     */
    private void cachePage(BusLineResult result) {
        this.pages = new ArrayList();
        for (int i = 0; i < this.totalPages; i++) {
            this.pages.add(null);
        }
        if (this.totalPages >= 0 && this.isPageValid(this.query.getPageNumber())) {
            this.pages.set(this.query.getPageNumber(), result);
        }
    }

    private boolean isPageValid(int page) {
        return page < this.totalPages && page >= 0;
    }

    private BusLineResult getPage(int page) {
        if (this.isPageValid(page)) {
            return this.pages.get(page);
        }
        throw new IllegalArgumentException("page out of range");
    }

    public void setListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusLineAsync() {
        new Thread(new BusLineSearchTask(this)).start();
    }

    public void setQuery(BusLineQuery busLineQuery) {
        if (!this.query.isSameQuery(busLineQuery)) {
            this.query = busLineQuery;
            this.lastQuery = busLineQuery.copy();
            this.totalPages = 0;
        }
    }

    public BusLineQuery getQuery() {
        return this.query;
    }
}
