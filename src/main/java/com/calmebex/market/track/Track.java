/*
 * A tracking record filled by chained setters that each return this same Track; TrackUtils.onTrack
 * reads type to route it, passing type-2 records to the analytics SDK by eventID and param and
 * handing the rest to the log collector as a whole.
 */
package com.calmebex.market.track;

import java.util.Map;

/**
 * One tracking record. Type 1 is a page/column record collected by NewLogUtils and uploaded to the
 * log server; type 2 is an event sent to the analytics SDK by its eventID (and param).
 */
public class Track extends BaseTrack {
    public static final int TYPE_LOG = 1;
    public static final int TYPE_EVENT = 2;

    /**
     * Used only for routing: transient keeps type, eventID and param out of the serialized record,
     * and a new Track starts as TYPE_LOG.
     */
    public transient int type = TYPE_LOG;
    public String track_type;
    public String page_id;
    public String page_col;
    public String col_position;
    public String col_pos_content;
    public String entry_method;
    /**
     * Declared as Object so each field holds either a map or a string; the overloaded setters
     * below choose which.
     */
    public Object remarks;
    public Object abtest;
    public transient String eventID;
    public transient Object param;

    public Track() {
        super();
    }

    /**
     * Other type values are accepted; onTrack treats anything but TYPE_EVENT as a log record.
     */
    public Track(int type) {
        super();
        this.type = type;
    }

    public Track setTrack_type(String track_type) {
        this.track_type = track_type;
        return this;
    }

    public Track setPage_id(String page_id) {
        this.page_id = page_id;
        return this;
    }

    public Track setPage_col(String page_col) {
        this.page_col = page_col;
        return this;
    }

    public Track setCol_position(String col_position) {
        this.col_position = col_position;
        return this;
    }

    public Track setCol_pos_content(String col_pos_content) {
        this.col_pos_content = col_pos_content;
        return this;
    }

    public Track setEntry_method(String entry_method) {
        this.entry_method = entry_method;
        return this;
    }

    public Track setRemarks(Map<String, ?> remarks) {
        this.remarks = remarks;
        return this;
    }

    public Track setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public Track setAbtest(Map<String, ?> abtest) {
        this.abtest = abtest;
        return this;
    }

    public Track setAbtest(String abtest) {
        this.abtest = abtest;
        return this;
    }

    public Track setEventID(String eventID) {
        this.eventID = eventID;
        return this;
    }

    public Track setParam(String param) {
        this.param = param;
        return this;
    }

    /**
     * onTrack sends a map param as key/value pairs and any other non-null param as its string
     * value.
     */
    public Track setParam(Map<String, String> param) {
        this.param = param;
        return this;
    }
}
