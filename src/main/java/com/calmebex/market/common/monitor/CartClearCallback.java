/*
 * Callback built by MonitorHub.notifyCartClear: for each listener handed to execute, it calls
 * onCartClear when toListener yields a MonitorListener and does nothing otherwise.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class CartClearCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;

    CartClearCallback(MonitorHub hub) {
        this.hub = hub;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.onCartClear();
        }
    }

}
