/*
 * Callback built by MonitorHub.notifyError: it captures the status code and message at notify time
 * and forwards both unchanged to onRequestError of each MonitorListener passed to execute,
 * skipping listeners of other types.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class ErrorCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;
    final int code;
    final String message;

    ErrorCallback(MonitorHub hub, int code, String message) {
        this.hub = hub;
        this.code = code;
        this.message = message;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.onRequestError(code, message);
        }
    }

}
