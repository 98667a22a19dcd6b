/*
 * MonitorListener whose event methods each write the same fixed line to the error log and do
 * nothing else, with isHandled returning false. A subclass can extend it and override just the
 * events it needs instead of implementing the whole interface.
 */
package com.calmebex.market.common.monitor.listener;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ShopcartItem;

public class DefaultMonitorListener implements MonitorListener {

    @Override
    public boolean isHandled() {
        return false;
    }

    @Override
    public void handleResult(ApiResponse result) {
        // The logged line does not name the event, so log output cannot tell these methods apart.
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void onRequestError(int statusCode, String message) {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void onCartChanged() {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void onCartUpdateStart() {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void onShopcartUpdate(String sm_seq, String qty) {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void onCartUpdateEnd() {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void onCartClear() {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void openDetail(String fromType, ShopcartItem shopcartItem) {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

    @Override
    public void onCartNumberChanged(int count) {
        Logger.getInstance().e("test ====> FNMonitor ");
    }

}
