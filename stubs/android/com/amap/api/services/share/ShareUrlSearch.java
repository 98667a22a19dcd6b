// Stand-in for the map SDK's share-URL service (com.amap.api.services.share.ShareUrlSearch): builds the
// share link locally from what is shared; the *Async methods run the project's share threads.
package com.amap.api.services.share;

import android.content.Context;
import android.net.Uri;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;

public class ShareUrlSearch {
    private static final String BASE = "http://share.map.example/";
    private final Context context;
    OnShareSearchListener shareListener;

    public interface OnShareSearchListener {
        void onPoiShareUrlSearched(String url, int code);

        void onLocationShareUrlSearched(String url, int code);

        void onTripShareUrlSearched(String url, int code);

        void onBusLineShareUrlSearched(String url, int code);

        void onRouteShareUrlSearched(String url, int code);

        void onBusStationShareUrlSearched(String url, int code);
    }

    public static class BusLineShareRequest {
        final BusLineItem line;

        public BusLineShareRequest(BusLineItem line) {
            this.line = line;
        }
    }

    public static class BusStationShareRequest {
        final BusStationItem station;

        public BusStationShareRequest(BusStationItem station) {
            this.station = station;
        }
    }

    public static class RouteShareRequest {
        final LatLonSharePoint from;
        final LatLonSharePoint to;
        final int mode;

        public RouteShareRequest(LatLonSharePoint from, LatLonSharePoint to, int mode) {
            this.from = from;
            this.to = to;
            this.mode = mode;
        }
    }

    public static class TripShareRequest extends RouteShareRequest {
        public TripShareRequest(LatLonSharePoint from, LatLonSharePoint to, int mode) {
            super(from, to, mode);
        }
    }

    public ShareUrlSearch(Context context) {
        this.context = context;
    }

    public void setOnShareSearchListener(OnShareSearchListener listener) {
        this.shareListener = listener;
    }

    public void searchPoiShareUrlAsyn(PoiItem item) {
        new PoiShareThread(this, item).start();
    }

    public void searchLocationShareUrlAsyn(LatLonSharePoint point) {
        new LocationShareThread(this, point).start();
    }

    public void searchBusLineShareUrlAsyn(BusLineShareRequest request) {
        new BusLineShareThread(this, request).start();
    }

    public void searchBusStationShareUrlAsyn(BusStationShareRequest request) {
        new BusStationShareThread(this, request).start();
    }

    public void searchRouteShareUrlAsyn(RouteShareRequest request) {
        new RouteShareThread(this, request).start();
    }

    public void searchTripShareUrlAsyn(TripShareRequest request) {
        new TripShareThread(this, request).start();
    }

    String searchShareUrl(PoiItem item) throws AMapException {
        if (item == null) {
            throw invalid();
        }
        return link("poi", "name", String.valueOf(item));
    }

    String searchShareUrl(LatLonSharePoint point) throws AMapException {
        if (point == null) {
            throw invalid();
        }
        return link("location", "p", point(point), "name", point.getSharePointName());
    }

    String searchShareUrl(BusLineShareRequest request) throws AMapException {
        if (request == null || request.line == null) {
            throw invalid();
        }
        return link("busline", "id", request.line.getBusLineId(), "city", request.line.getCityCode());
    }

    String searchShareUrl(BusStationShareRequest request) throws AMapException {
        if (request == null || request.station == null) {
            throw invalid();
        }
        return link("busstation", "id", request.station.getBusStationId(), "p", point(request.station.getLatLonPoint()));
    }

    String searchShareUrl(RouteShareRequest request) throws AMapException {
        if (request == null || request.from == null || request.to == null) {
            throw invalid();
        }
        return link(request instanceof TripShareRequest ? "trip" : "route",
                "from", point(request.from), "to", point(request.to), "mode", String.valueOf(request.mode));
    }

    private static String point(LatLonPoint p) {
        return p.getLatitude() + "," + p.getLongitude();
    }

    private static AMapException invalid() {
        return new AMapException("invalid share request", AMapException.CODE_INVALID_PARAMETER);
    }

    /**
     * Builds the link locally under a fixed base and drops pairs whose value is null, where the
     * SDK asks the map service for a short link.
     */
    private static String link(String kind, String... pairs) {
        Uri.Builder b = Uri.parse(BASE + kind).buildUpon();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                b.appendQueryParameter(pairs[i], pairs[i + 1]);
            }
        }
        return b.build().toString();
    }
}
