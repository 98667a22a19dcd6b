/*
 * Callback built by MonitorHub.notifyCartChanged: for each listener passed to execute, it calls
 * onCartChanged when that listener is a MonitorListener and skips it otherwise, because toListener
 * returns null.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class CartChangedCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;

    CartChangedCallback(MonitorHub hub) {
        this.hub = hub;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.onCartChanged();
        }
    }

}
