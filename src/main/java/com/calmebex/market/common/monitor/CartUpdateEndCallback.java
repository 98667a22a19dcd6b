/*
 * Callback built by MonitorHub.notifyCartUpdateEnd: execute calls onCartUpdateEnd on the listener
 * it is given if toListener turns it into a MonitorListener, and ignores it otherwise.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class CartUpdateEndCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;

    CartUpdateEndCallback(MonitorHub hub) {
        this.hub = hub;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.onCartUpdateEnd();
        }
    }

}
