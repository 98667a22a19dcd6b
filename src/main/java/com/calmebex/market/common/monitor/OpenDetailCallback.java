/*
 * Callback built by MonitorHub.notifyOpenDetail: it forwards the source type and cart item to
 * openDetail of each MonitorListener passed to execute. The hub registers itself as a listener, so
 * its own openDetail, which starts the detail page, is among those reached.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.callback.ExMonitorListenerCallback;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.common.bean.newbean.ShopcartItem;
import com.calmebex.market.common.monitor.listener.MonitorListener;

class OpenDetailCallback extends ExMonitorListenerCallback {

    final MonitorHub hub;
    final String fromType;
    final ShopcartItem item;

    OpenDetailCallback(MonitorHub hub, String fromType, ShopcartItem shopcartItem) {
        this.hub = hub;
        this.fromType = fromType;
        this.item = shopcartItem;
    }

    @Override
    public void execute(EventListener l) {
        MonitorListener listener = MonitorHub.toListener(l);
        if (listener != null) {
            listener.openDetail(fromType, item);
        }
    }

}
