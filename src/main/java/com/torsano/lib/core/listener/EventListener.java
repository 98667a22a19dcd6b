/*
 * Single-method listener contract; isHandled is the signal that stops further delivery of an
 * event.
 */
package com.torsano.lib.core.listener;

/**
 * A listener of the EventDispatcher; once one says it has handled an event, the rest don't get it.
 */
public interface EventListener {

    boolean isHandled();
}
