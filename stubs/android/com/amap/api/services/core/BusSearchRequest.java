// Stand-in for the map search SDK's bus search request (com.amap.api.services.core.BusSearchRequest):
// a small map service that answers bus line and bus station queries from its own data below.
package com.amap.api.services.core;

import android.content.Context;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers bus line and bus station queries from the fixed STATIONS and LINES tables in this stub
 * without any network request, unlike the map search SDK, which sends such queries to its online
 * service. A row matches when its name contains the trimmed lowercase keyword or its id equals the
 * keyword ignoring case, within the query's city code unless that is empty. When nothing matches,
 * suggestions get the names in that city that start with the keyword's first letter.
 */
public class BusSearchRequest {
    // city code, station id, name, latitude, longitude
    private static final String[][] STATIONS = {
            {"021", "S1", "People's Square", "31.2304", "121.4737"},
            {"021", "S2", "Nanjing Road", "31.2350", "121.4800"},
            {"021", "S3", "Jing'an Temple", "31.2230", "121.4450"},
            {"021", "S4", "Railway Station", "31.2495", "121.4560"},
            {"021", "S5", "Xujiahui", "31.1950", "121.4370"},
            {"010", "S6", "Tian'anmen East", "39.9080", "116.4020"},
            {"010", "S7", "Wangfujing", "39.9130", "116.4100"},
    };
    // city code, line id, name, station ids in order
    private static final String[][] LINES = {
            {"021", "L1", "Line 1", "S4,S1,S5"},
            {"021", "L2", "Line 2", "S3,S1,S2"},
            {"021", "L20", "Line 20", "S5,S3,S2,S4"},
            {"021", "L123", "Night Line 123", "S2,S1"},
            {"010", "L1B", "Line 1", "S6,S7"},
    };

    private final Context context;
    private final Object query;
    private int totalCount;
    private List<Suggestion> suggestions = new ArrayList<Suggestion>();
    private List<String> keywords = new ArrayList<String>();

    public BusSearchRequest(Context context, Object query) {
        this.context = context;
        this.query = query;
    }

    public Object getQuery() {
        return query;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public ArrayList<?> search() throws AMapException {
        String keyword;
        String city;
        int page;
        int size;
        if (query instanceof BusLineQuery) {
            BusLineQuery q = (BusLineQuery) query;
            keyword = q.getQueryString();
            city = q.getCity();
            page = q.getPageNumber();
            size = q.getPageSize();
        } else if (query instanceof BusStationQuery) {
            BusStationQuery q = (BusStationQuery) query;
            keyword = q.getKeyword();
            city = q.getCity();
            page = q.getPageNumber();
            size = q.getPageSize();
        } else {
            throw new AMapException("invalid query", AMapException.CODE_INVALID_PARAMETER);
        }
        if (CoreUtil.isEmpty(keyword)) {
            throw new AMapException("empty keyword", AMapException.CODE_INVALID_PARAMETER);
        }
        String key = keyword.trim().toLowerCase(Locale.US);
        ArrayList<Object> all = new ArrayList<Object>();
        if (query instanceof BusLineQuery) {
            for (String[] line : LINES) {
                if (inCity(line[0], city) && (line[2].toLowerCase(Locale.US).contains(key) || line[1].equalsIgnoreCase(key))) {
                    all.add(line(line));
                }
            }
        } else {
            for (String[] st : STATIONS) {
                if (inCity(st[0], city) && (st[2].toLowerCase(Locale.US).contains(key) || st[1].equalsIgnoreCase(key))) {
                    all.add(station(st));
                }
            }
        }
        totalCount = all.size();
        keywords = new ArrayList<String>();
        keywords.add(keyword);
        suggestions = new ArrayList<Suggestion>();
        if (all.isEmpty()) {
            // suggest names of the city whose first letter matches
            String[][] table = query instanceof BusLineQuery ? LINES : STATIONS;
            for (String[] row : table) {
                if (inCity(row[0], city) && row[2].toLowerCase(Locale.US).startsWith(key.substring(0, 1))) {
                    suggestions.add(new Suggestion(row[2]));
                }
            }
        }
        ArrayList<Object> pageItems = new ArrayList<Object>();
        int from = page * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            pageItems.add(all.get(i));
        }
        return pageItems;
    }

    private static boolean inCity(String code, String city) {
        return CoreUtil.isEmpty(city) || code.equals(city);
    }

    private static BusStationItem station(String[] st) {
        return new BusStationItem(st[1], st[2], new LatLonPoint(Double.parseDouble(st[3]), Double.parseDouble(st[4])), st[0]);
    }

    private static BusLineItem line(String[] line) {
        List<BusStationItem> stations = new ArrayList<BusStationItem>();
        for (String id : line[3].split(",")) {
            for (String[] st : STATIONS) {
                if (st[1].equals(id)) {
                    stations.add(station(st));
                }
            }
        }
        return new BusLineItem(line[1], line[2], line[0], stations);
    }
}
