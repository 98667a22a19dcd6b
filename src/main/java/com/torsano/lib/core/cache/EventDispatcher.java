/*
 * Keeps one process-wide list of event listeners and offers each dispatched event to them in
 * insertion order, stopping at the first that reports itself handled.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of app events (cart changes and the like); dispatch runs an event against each
 * listener in the order they were added, until one says it has handled it.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * Copy-on-write list, so dispatch walks a snapshot: adding or removing a listener during
     * dispatch leaves the running pass unchanged and throws no ConcurrentModificationException.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void add(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(EventListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void dispatch(ExMonitorListenerCallback callback) {
        for (EventListener l : listeners) {
            callback.execute(l);
            // isHandled is read after execute, so the handling listener still gets the event and
            // only the ones after it are skipped.
            if (l.isHandled()) {
                break;
            }
        }
    }
}
