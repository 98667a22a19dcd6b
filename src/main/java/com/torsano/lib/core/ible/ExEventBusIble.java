/*
 * Single boolean hook that each screen implements.
 */
package com.torsano.lib.core.ible;

/**
 * Says whether a screen subscribes to the Dispatcher bus.
 */
public interface ExEventBusIble {

    boolean onInitEventBus();
}
