/*
 * Abstract action that is applied to one EventListener at a time through execute.
 */
package com.torsano.lib.core.callback;

import com.torsano.lib.core.listener.EventListener;

/**
 * One event of the EventDispatcher, run against each listener.
 */
public abstract class ExMonitorListenerCallback {

    public abstract void execute(EventListener l);
}
