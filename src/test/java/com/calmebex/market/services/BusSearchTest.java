/*
 * Runs the bus line, bus station and share-link searches of the map services library and checks
 * the names, order and codes they return. The synchronous searches are asserted on directly. The
 * asynchronous ones deliver to a listener through the main looper, so those tests sleep briefly
 * and idle the looper in a bounded loop until the listener has written its result.
 */
package com.calmebex.market.services;

import android.app.Application;
import android.os.Looper;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.share.ShareUrlSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bus lines and stations: the search classes ask the map service (its stand-in) and hand
 * back the lines with their stations in order; a station search finds the lines' stations by name;
 * a share thread posts the line's share link to the listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BusSearchTest {

    /**
     * The Robolectric application is the context every search class here is built with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLineIsFoundWithItsStationsInOrderAndItsStationsByName() throws Exception {
        BusLineResult lines = new BusLineSearch(app, new BusLineQuery("Line 2", "021")).searchBusLine();
        BusLineItem line = lines.getBusLines().get(0);
        assertEquals("Line 2", line.getBusLineName());
        List<String> stations = new ArrayList<>();
        for (BusStationItem s : line.getBusStations()) stations.add(s.getBusStationName());
        // Comparing one joined string checks the station names and their order at once.
        assertEquals("[Jing'an Temple, People's Square, Nanjing Road]", stations.toString());

        // The query is only part of a name, yet the result is People's Square, so the station
        // search matches on part of the name.
        BusStationResult found = new BusStationSearch(app, new BusStationQuery("Square", "021")).searchBusStation();
        assertEquals("People's Square", found.getBusStations().get(0).getBusStationName());
    }

    @Test
    public void aNewQuerySearchesItsOwnLineNotTheOldOnesPage() throws Exception {
        BusLineSearch search = new BusLineSearch(app, new BusLineQuery("Line 2", "021"));
        assertEquals("Line 2", search.searchBusLine().getBusLines().get(0).getBusLineName());
        search.setQuery(new BusLineQuery("Line 1", "021"));
        assertEquals("Line 1", search.searchBusLine().getBusLines().get(0).getBusLineName());
    }

    @Test
    public void theShareThreadPostsTheLinesLinkToTheListener() throws Exception {
        BusLineItem line = new BusLineSearch(app, new BusLineQuery("Line 1", "021")).searchBusLine().getBusLines().get(0);
        // Array slots let the anonymous listener write values that the test thread then reads;
        // got[0] stays null until the callback has run.
        final String[] got = new String[2];
        ShareUrlSearch share = new ShareUrlSearch(app);
        share.setOnShareSearchListener(new ShareUrlSearch.OnShareSearchListener() {
            public void onPoiShareUrlSearched(String url, int code) { }
            public void onLocationShareUrlSearched(String url, int code) { }
            public void onTripShareUrlSearched(String url, int code) { }
            public void onRouteShareUrlSearched(String url, int code) { }
            public void onBusStationShareUrlSearched(String url, int code) { }
            public void onBusLineShareUrlSearched(String url, int code) {
                got[0] = url;
                got[1] = String.valueOf(code);
            }
        });
        // The request runs on its own thread and its callback reaches the listener through the
        // main looper, which the loop below idles.
        share.searchBusLineShareUrlAsyn(new ShareUrlSearch.BusLineShareRequest(line));
        // At most 50 rounds of 20 ms, about one second, before the assertions run whether or not
        // the callback came.
        for (int i = 0; i < 50 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compared as a string because the listener stored the code with String.valueOf.
        assertEquals("1000", got[1]);
        assertTrue(got[0], got[0] != null && got[0].contains(line.getBusLineId()));
    }

    @Test
    public void anAsyncStationSearchPastTheLastPageReportsAnInvalidParameter() throws Exception {
        BusStationSearch search = new BusStationSearch(app, new BusStationQuery("Square", "021"));
        // The page number is set one past the page count from a synchronous run of the same query,
        // so the asynchronous search asks for a page that does not exist.
        search.getQuery().setPageNumber(search.searchBusStation().getPageCount() + 1);
        // Starts at 0 so the wait loop can tell that no callback has come yet.
        final int[] code = {0};
        search.setListener((result, resultCode) -> code[0] = resultCode);
        search.searchBusStationAsync();
        for (int i = 0; i < 50 && code[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AMapException.CODE_INVALID_PARAMETER, code[0]);
    }
}
