/*
 * Callback built by MonitorHub.notifyShopcartUpdate: it keeps the item sequence and quantity
 * strings as given, without parsing or checking them, and passes them to onShopcartUpdate of each
 * MonitorListener handed to execute.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class ShopcartUpdateCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;
    final String sm_seq;
    final String qty;

    ShopcartUpdateCallback(MonitorHub hub, String sm_seq, String qty) {
        this.hub = hub;
        this.sm_seq = sm_seq;
        this.qty = qty;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.onShopcartUpdate(sm_seq, qty);
        }
    }

}
