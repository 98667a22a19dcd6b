/*
 * Gathers the screens' tracking calls under many names and funnels them into TrackUtils along two
 * paths. record sends events as type "2" and page views as type "1". onPageStart and onPageEnd
 * send page timing. Each variadic call first reduces its arguments to texts, then maps positions
 * to event columns, with the last text always taken as the page id. onPageStart also stores the
 * page in pageId; the source and extras its overloads accept are ignored.
 */
package com.calmebex.market.utils;

import android.content.Context;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

/**
 * Page and event records in the forms the screens call them; each goes to TrackUtils. An event
 * call passes the context, then the event's columns in order (page column, position, position
 * content, entry method, remarks, ...) and the page id as its last text; trailing extras that are
 * no text are ignored.
 */
public class TrackingUtils {

    /** Source recorded for an open that no link or push started. */
    public static final String AAT_DEFAULT_OPEN_SOURCE = "1";

    /** Page id of the page shown last, sent as the previous page of the next request. */
    public static String pageId;
    public static String userAgent;
    public static String sessionId;
    /** Kind of the push that opened the app, if one did. */
    public static String pushType;

    /** Set when a page is left for a screen it comes back from, so its next start isn't counted. */
    public static boolean isExiting;
    public static boolean returnedFromShakeHistory;
    public static boolean returnedFromAddressBook;
    public static boolean returnedFromPage;
    public static boolean backToHome;

    protected TrackingUtils() {
    }

    /** The text arguments of a call: extras that are no text are dropped, null stays null. */
    private static String[] texts(Object[] args) {
        if (args == null) {
            return new String[0];
        }
        int n = 0;
        String[] out = new String[args.length];
        for (Object a : args) {
            // A non-text argument is dropped and later texts move up, so a number must be passed
            // as a String to keep its column; null is kept so a column can stay empty.
            if (a == null || a instanceof String) {
                out[n++] = (String) a;
            }
        }
        String[] r = new String[n];
        System.arraycopy(out, 0, r, 0, n);
        return r;
    }

    private static String textAt(String[] t, int i) {
        return i < t.length ? t[i] : null;
    }

    private static void record(Context context, String trackType, Object[] args) {
        String[] t = texts(args);
        // For ("banner", "3", "img", "home") the page is "home", the page column "banner", the
        // position "3" and the content "img". Each guard reads a column only when a later text
        // remains for the page. The page column has no guard, so a lone text fills both the page
        // column and the page id.
        String page = t.length > 0 ? t[t.length - 1] : null;
        TrackUtils.trackEvent(context, trackType, textAt(t, 0), t.length > 2 ? textAt(t, 1) : null,
                t.length > 3 ? textAt(t, 2) : null, t.length > 4 ? textAt(t, 3) : null,
                t.length > 5 ? textAt(t, 4) : null, t.length > 6 ? textAt(t, 5) : null, page);
    }

    // ---- events ----

    public static void trackEvent(Context context, Object... args) {
        // trackEvent, trackWithParams, track and trackClick are the same call, recorded as type
        // "2".
        record(context, "2", args);
    }

    public static void trackWithParams(Context context, Object... args) {
        record(context, "2", args);
    }

    public static void track(Context context, Object... args) {
        record(context, "2", args);
    }

    public static void trackClick(Context context, Object... args) {
        record(context, "2", args);
    }

    // ---- page views ----

    public static void trackPage(Context context, Object... args) {
        // The four page-view names record type "1" with the same column layout as events.
        record(context, "1", args);
    }

    public static void trackPageView(Context context, Object... args) {
        record(context, "1", args);
    }

    public static void trackPageEvent(Context context, Object... args) {
        record(context, "1", args);
    }

    public static void trackPageCreate(Context context, Object... args) {
        record(context, "1", args);
    }

    /** The event columns as one record, to be sent with a request under "track". */
    public static Track buildTrack(Object... args) {
        String[] t = texts(args);
        // Same layout as record, but only the page column, position and position content are set;
        // later columns are not carried.
        Track track = new Track(Track.TYPE_LOG).setTrack_type("2").setPage_id(t.length > 0 ? t[t.length - 1] : null)
                .setPage_col(textAt(t, 0)).setCol_position(t.length > 2 ? textAt(t, 1) : null);
        track.setCol_pos_content(t.length > 3 ? textAt(t, 2) : null);
        return track;
    }

    public static Track buildTrackParam(Context context, Object... args) {
        return buildTrack(args);
    }

    // ---- page start and end ----

    public static void onPageStart(Context context, String page) {
        // Every start and resume form ends here, so each one replaces pageId; page ends leave it
        // unchanged.
        pageId = page;
        TrackUtils.trackPageStart(context, page);
    }

    public static void onPageStart(Context context, String page, String source, Object... extras) {
        onPageStart(context, page);
    }

    public static void onPageResume(Context context, String page) {
        onPageStart(context, page);
    }

    public static void trackPageStart(Context context, String page) {
        onPageStart(context, page);
    }

    public static void trackPageResume(Context context, String page) {
        onPageStart(context, page);
    }

    public static void onPageStartWithSource(Context context, String page, String source, Object... extras) {
        onPageStart(context, page);
    }

    public static void trackPageResumeWithSource(Context context, String page, String source, Object... extras) {
        onPageStart(context, page);
    }

    /**
     * Every end and pause name lands here without a context.
     */
    public static void onPageEnd(String page) {
        TrackUtils.trackPageEnd(page);
    }

    public static void onPagePause(String page) {
        onPageEnd(page);
    }

    public static void trackPageEnd(String page) {
        onPageEnd(page);
    }

    public static void trackPagePause(String page) {
        onPageEnd(page);
    }

    /** Records where the app was opened from (a channel or a link). */
    public static void reportOpenSource(Context context, String source, Object extra) {
        // A null source records the default "1"; context and extra are not used.
        TrackUtils.trackBegin(source == null ? AAT_DEFAULT_OPEN_SOURCE : source);
    }

    /** Short form: with one text it starts that page, with more it records an event. */
    public static void trackPageStartOrEvent(Context context, Object... args) {
        // Only a single String argument starts a page; a single null or non-text value, or two or
        // more arguments, goes to record as an event.
        if (args != null && args.length == 1 && args[0] instanceof String) {
            onPageStart(context, (String) args[0]);
        } else {
            record(context, "2", args);
        }
    }
}
