/*
 * Built by chaining put calls; parameters keep insertion order, and a repeated key overwrites its
 * value but keeps its first position.
 */
package com.calmebex.moumou.base.track;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A chat event handed to the host's tracker: an id and its parameters.
 */
public class TrackEvent {
    private final String eventId;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public TrackEvent(String eventId) {
        this.eventId = eventId;
    }

    public TrackEvent put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show in the event.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
