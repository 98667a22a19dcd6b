/*
 * Builds Track records for launch, exit, background, page and click events and routes all of them
 * through onTrack. A session id is made at init and again at each trackBegin; trackBegin also asks
 * NewLogUtils to upload earlier records, and trackEnd uploads before closing the collector.
 */
package com.calmebex.market.track;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.lib.LibMgrOfUMAnalytics;

import java.util.Map;
import java.util.UUID;

/**
 * Entry point of the tracking: page/column records (Track type 1) go to NewLogUtils, which keeps
 * and uploads them; events (type 2) and page timing go to the analytics SDK.
 */
public class TrackUtils {

    /**
     * Starts a new tracking session. The session id is kept in FNApplication.cityId, which every
     * record reads as its session_id.
     */
    public static void configSessionId() {
        // A 36-character random UUID loses its four dashes and becomes a 32-character id.
        FNApplication.getInstance().setCityId(UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Called once by the application: opens the first session. The log collector starts on its
     * first record, after the application has set up its storage paths.
     */
    public static void initAppString() {
        configSessionId();
    }

    public static void onTrack(Track track) {
        if (track == null) {
            return;
        }
        if (track.type == Track.TYPE_EVENT) {
            // An event without an eventID is dropped.
            if (track.eventID == null) {
                return;
            }
            // A map param goes as key/value pairs, another non-null param as its string value, and
            // no param as the bare event.
            if (track.param instanceof Map) {
                ArrayMap<String, String> map = new ArrayMap<String, String>();
                // The cast is unchecked; setParam(Map<String, String>) is the only Track setter
                // that stores a map.
                map.putAll((Map<String, String>) track.param);
                LibMgrOfUMAnalytics.getInstance().onEvent(track.eventID, map);
            } else if (track.param != null) {
                LibMgrOfUMAnalytics.getInstance().onEvent(track.eventID, String.valueOf(track.param));
            } else {
                LibMgrOfUMAnalytics.getInstance().onEvent(track.eventID);
            }
        } else {
            // Every type other than TYPE_EVENT ends here.
            NewLogUtils.getInstence().insertLog(track);
        }
    }

    public static void onPageStart(String pageName) {
        LibMgrOfUMAnalytics.getInstance().onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        LibMgrOfUMAnalytics.getInstance().onPageEnd(pageName);
    }

    /**
     * App launch: a new session, the launch record with its source ("1" normal, "5" by a URI
     * scheme), and the upload of what was kept from earlier runs.
     */
    public static void trackBegin(String source) {
        configSessionId();
        // Launch record: track_type "3" on page "0" with the source in col_pos_content, queued
        // before the upload is requested.
        onTrack(new Track(Track.TYPE_LOG).setTrack_type("3").setPage_id("0").setCol_pos_content(source));
        NewLogUtils.getInstence().uploadLog(NewLogUtils.STARTTOUPLOAD);
    }

    /**
     * App exit: uploads what is in memory and stores the rest.
     */
    public static void trackEnd() {
        // The upload is asked for while the collector is still open; closeLog runs after it.
        NewLogUtils.getInstence().uploadLog(NewLogUtils.STOPTOUPLOAD);
        NewLogUtils.getInstence().closeLog();
    }

    /**
     * The app went to the background from the page pageId.
     */
    public static void insertBackgroundLog(String pageId, String trackContent) {
        Track track = new Track(Track.TYPE_LOG).setTrack_type("2").setPage_id(pageId).setPage_col("7");
        // Null or empty content leaves col_pos_content unset.
        if (trackContent != null && trackContent.length() > 0) {
            track.setCol_pos_content(trackContent);
        }
        onTrack(track);
    }

    public static void trackPageStart(Context context, String pageId) {
        // The log record comes first, then the analytics page timer; trackPageEnd only stops that
        // timer and writes no record.
        onTrack(new Track(Track.TYPE_LOG).setTrack_type("1").setPage_id(pageId));
        onPageStart(pageId);
    }

    public static void trackPageEnd(String pageId) {
        onPageEnd(pageId);
    }

    public static void trackEvent(Context context, String trackType, String pageCol, String colPosition,
                                  String colPosContent, String entryMethod, String remarks, String abtest,
                                  String pageId) {
        // A null trackType becomes "2", the type insertBackgroundLog also uses; every other
        // argument passes through, nulls included.
        Track track = new Track(Track.TYPE_LOG).setTrack_type(trackType == null ? "2" : trackType)
                .setPage_id(pageId).setPage_col(pageCol).setCol_position(colPosition)
                .setCol_pos_content(colPosContent).setEntry_method(entryMethod);
        // The String overloads are used, so remarks and abtest leave here as text, never as maps.
        if (remarks != null) {
            track.setRemarks(remarks);
        }
        if (abtest != null) {
            track.setAbtest(abtest);
        }
        onTrack(track);
    }
}
