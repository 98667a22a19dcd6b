/*
 * Event interface for MonitorHub. Extending EventListener lets implementations be registered with
 * the shared EventDispatcher, and each method here matches one of the hub's callback classes,
 * which calls it from execute.
 */
package com.calmebex.market.common.monitor.listener;

import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ShopcartItem;

public interface MonitorListener extends EventListener {
    void handleResult(ApiResponse result);
    void onRequestError(int statusCode, String message);
    void onCartChanged();
    void onCartUpdateStart();

    void onShopcartUpdate(String sm_seq, String qty);

    void onCartUpdateEnd();
    void onCartClear();
    void openDetail(String fromType, ShopcartItem shopcartItem);
    void onCartNumberChanged(int count);
}
