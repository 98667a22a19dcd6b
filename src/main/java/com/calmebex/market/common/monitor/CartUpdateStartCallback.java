/*
 * Callback built by MonitorHub.notifyCartUpdateStart: execute calls onCartUpdateStart on the
 * listener it is given when toListener returns a MonitorListener, and ignores listeners of any
 * other type.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class CartUpdateStartCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;

    CartUpdateStartCallback(MonitorHub hub) {
        this.hub = hub;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.onCartUpdateStart();
        }
    }

}
