/*
 * Callback built by MonitorHub.dispatchResult: it hands the same ApiResponse, null included, to
 * handleResult of each MonitorListener passed to execute. The hub's own handleResult ignores null
 * and successful responses.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class ResultCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;
    final ApiResponse result;

    ResultCallback(MonitorHub hub, ApiResponse result) {
        this.hub = hub;
        this.result = result;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.handleResult(result);
        }
    }

}
