/*
 * Thin forwarder: post hands any object to EventBus.getDefault(), so only subscribers registered
 * on that default bus receive it.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.ext.event.EventBus;

/**
 * Posts events on the process-wide EventBus.
 */
public class EventHelper {
    private static final EventHelper INSTANCE = new EventHelper();

    public static EventHelper getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
