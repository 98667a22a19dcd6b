/*
 * Plain holder whose two public fields are set by the constructor and stay writable afterwards.
 */
package com.torsano.lib.core.event;

/**
 * An app event on the EventBus: an action name and a code.
 */
public class ExEvent {
    public String action;
    public int what;

    public ExEvent(String action, int what) {
        this.action = action;
        this.what = what;
    }
}
