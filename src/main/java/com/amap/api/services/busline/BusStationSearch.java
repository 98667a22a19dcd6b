/*
 * Runs bus-station searches and caches result pages by page number. The first search for a query
 * fetches through BusSearchRequest, stores the page count in totalPages and builds a slot list.
 * Later searches with the same criteria return a cached page or fetch only the missing one.
 * searchBusStationAsync runs the same flow on a new thread through BusStationSearchTask, which
 * reads handler and listener from this object.
 */
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.BusSearchRequest;
import com.amap.api.services.core.MessageHandler;
import com.amap.api.services.core.SearchPreconditions;

import java.util.ArrayList;

public class BusStationSearch {
    private Context context;
    Handler handler;
    OnBusStationSearchListener listener;
    private BusStationQuery lastQuery;
    private ArrayList<BusStationResult> pages = new ArrayList();
    private BusStationQuery query;
    private int totalPages;

    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult busStationResult, int resultCode);
    }

    public BusStationSearch(Context context, BusStationQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
        // lastQuery stays null here. isSameQuery returns false for null, so the first search
        // always takes the reset branch.
        this.handler = MessageHandler.getInstance();
    }

    public BusStationResult searchBusStation() throws AMapException {
        SearchPreconditions.checkContext(this.context);
        if (!this.query.isSameQuery(this.lastQuery)) {
            this.lastQuery = this.query.copy();
            this.totalPages = 0;
            if (this.pages != null) {
                this.pages.clear();
            }
        }
        BusStationResult busStationResult;
        if (this.totalPages == 0) {
            BusSearchRequest os = new BusSearchRequest(this.context, this.query);
            busStationResult = BusStationResult.create(os, (ArrayList) os.search());
            this.totalPages = busStationResult.getPageCount();
            this.cachePage(busStationResult);
        } else {
            busStationResult = getPage(this.query.getPageNumber());
            if (busStationResult == null) {
                BusSearchRequest os = new BusSearchRequest(this.context, this.query);
                busStationResult = BusStationResult.create(os, (ArrayList) os.search());
                this.pages.set(this.query.getPageNumber(), busStationResult);
            }
            return busStationResult;
        }
        return busStationResult;
    }

    /**
     * Builds totalPages + 1 null slots, and isPageValid accepts 0..totalPages to match: totalPages
     * 3 gives four slots, pages 0 to 3. The result is stored only when totalPages is above 0. A
     * page number outside the slots makes set throw IndexOutOfBoundsException, which
     * BusStationSearchTask reports as an invalid parameter.
     */
    private void cachePage(BusStationResult result) {
        this.pages = new ArrayList();
        for (int i = 0; i <= this.totalPages; i++) {
            this.pages.add(null);
        }
        if (this.totalPages > 0) {
            this.pages.set(this.query.getPageNumber(), result);
        }
    }

    private boolean isPageValid(int page) {
        return page <= this.totalPages && page >= 0;
    }

    private BusStationResult getPage(int page) {
        if (this.isPageValid(page)) {
            return this.pages.get(page);
        }
        throw new IllegalArgumentException("page out of range");
    }

    public void setListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusStationAsync() {
        new Thread(new BusStationSearchTask(this)).start();
    }

    /**
     * Leaves lastQuery and totalPages alone. A replaced query differs from lastQuery, so the next
     * search resets the cache itself.
     */
    public void setQuery(BusStationQuery busStationQuery) {
        if (!busStationQuery.isSameQuery(this.query)) {
            this.query = busStationQuery;
        }
    }

    public BusStationQuery getQuery() {
        return this.query;
    }
}
