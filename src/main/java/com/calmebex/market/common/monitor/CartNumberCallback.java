/*
 * Callback built by MonitorHub.notifyCartNumber: it keeps the count given there and passes that
 * same value to onCartNumberChanged of each MonitorListener handed to execute, skipping other
 * listener types.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class CartNumberCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;
    final int count;

    CartNumberCallback(MonitorHub hub, int count) {
        this.hub = hub;
        this.count = count;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.onCartNumberChanged(count);
        }
    }
}
