/*
 * Keeps a copy-on-write list of subscriber objects and delivers events in registration order.
 * Delivery uses reflection over each subscriber's public methods. Because the list is
 * copy-on-write, register and unregister may run during a post; the loop keeps seeing the list as
 * it was when iteration began.
 */
package com.torsano.lib.ext.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide bus of plain objects: post hands the event to each registered subscriber's public
 * onEvent method whose parameter type accepts it, on the posting thread.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // Null is ignored, and so are duplicates by equals, so a subscriber registered twice still
        // gets each event once.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        for (Object s : subscribers) {
            // getMethods includes inherited public methods. One event can fire several onEvent
            // overloads if each parameter type accepts it.
            for (Method m : s.getClass().getMethods()) {
                if (m.getName().equals("onEvent") && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(s, event);
                    } catch (Exception e) {
                        // A failure inside a handler reaches the poster as a RuntimeException. It
                        // stops delivery to any later subscriber.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
