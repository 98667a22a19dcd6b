/*
 * Gives the app one place to send API results and cart events. Each dispatch or notify method
 * wraps its arguments in a callback object and passes it to the shared EventDispatcher; listeners
 * are handed to that callback's execute, which calls the matching MonitorListener method. The hub
 * is a lazily created singleton and is also one of those listeners. Of its own listener methods,
 * only handleResult (which reacts to failed responses) and openDetail (which opens the product
 * detail page) do anything.
 */
package com.calmebex.market.common.monitor;

import android.content.Intent;

import com.torsano.lib.core.cache.EventDispatcher;
import com.torsano.lib.core.listener.EventListener;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.activity.SystemMaintenanceActivity;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ShopcartItem;
import com.calmebex.market.common.monitor.listener.MonitorListener;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.utils.Utils;

public final class MonitorHub implements MonitorListener {

    /**
     * Holder idiom: INSTANCE is created once, on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final MonitorHub INSTANCE = new MonitorHub();
    }

    public static MonitorHub getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The hub subscribes itself so it sees every dispatched result and can react to error codes
     * 2001, 2002 and 502 in handleResult.
     */
    private MonitorHub() {
        addListener(this);
    }

    /**
     * The hub registers itself only in its constructor, which runs once, so if clear drops that
     * registration, failed results and open-detail events get no response from the hub until it is
     * added again.
     */
    public void release() {
        EventDispatcher.getInstance().clear();
    }

    public void addListener(MonitorListener listener) {
        EventDispatcher.getInstance().add(listener);
    }

    public void removeListener(MonitorListener listener) {
        EventDispatcher.getInstance().remove(listener);
    }

    public void dispatchResult(ApiResponse result) {
        EventDispatcher.getInstance().dispatch(new ResultCallback(this, result));
    }

    public void notifyError(int code, String message) {
        EventDispatcher.getInstance().dispatch(new ErrorCallback(this, code, message));
    }

    public void notifyCartChanged() {
        EventDispatcher.getInstance().dispatch(new CartChangedCallback(this));
    }

    public void notifyCartUpdateStart() {
        EventDispatcher.getInstance().dispatch(new CartUpdateStartCallback(this));
    }

    public void notifyShopcartUpdate(String sm_seq, String qty) {
        EventDispatcher.getInstance().dispatch(new ShopcartUpdateCallback(this, sm_seq, qty));
    }

    public void notifyCartUpdateEnd() {
        EventDispatcher.getInstance().dispatch(new CartUpdateEndCallback(this));
    }

    public void notifyCartClear() {
        EventDispatcher.getInstance().dispatch(new CartClearCallback(this));
    }

    public void notifyOpenDetail(String fromType, ShopcartItem shopcartItem) {
        EventDispatcher.getInstance().dispatch(new OpenDetailCallback(this, fromType, shopcartItem));
    }

    public void notifyCartNumber(int count) {
        EventDispatcher.getInstance().dispatch(new CartNumberCallback(this, count));
    }

    /**
     * Null and non-MonitorListener values give null, which each callback's null check then skips.
     */
    static MonitorListener toListener(EventListener l) {
        return l instanceof MonitorListener ? (MonitorListener)l : null;
    }

    @Override
    public void handleResult(ApiResponse result) {
        // Successful or null results, and any error code other than the three below, are ignored.
        if (result != null && !result.isOperationSuccessful()) {
            switch (result.errorCode) {
                case 2001:
                    // request a new token
                    MiscRequestManager.getInstance().getAccountRequest(new TokenCallback(this));
                    break;
                case 2002:
                    Utils.setRetryCountMax();
                    break;
                // The servers are under maintenance: the maintenance page shows their message.
                case AppConfig.ErrorCodes.code502:
                    SystemMaintenanceActivity.start(FNApplication.getContext(), result.errorDesc);
                    break;
            }
        }
    }

    @Override
    public boolean isHandled() {
        return false;
    }

    /**
     * This and the other empty methods mean the hub itself does nothing for these events; only
     * other registered listeners react to them.
     */
    @Override
    public void onRequestError(int statusCode, String message) {
        // nothing to do ...
    }

    @Override
    public void onCartChanged() {
        // nothing to do ...
    }

    @Override
    public void onCartUpdateStart() {
        // nothing to do ...
    }

    @Override
    public void onShopcartUpdate(String sm_seq, String qty) {
        // nothing to do ...
    }

    @Override
    public void onCartUpdateEnd() {
        // nothing to do ...
    }

    @Override
    public void onCartClear() {
        // nothing to do ...
    }

    @Override
    public void openDetail(String fromType, ShopcartItem shopcartItem) {
        // Without an item or its main part, no page is opened.
        if (shopcartItem != null && shopcartItem.getMain() != null) {
            String merId = shopcartItem.getMain().getSm_seq();
            int saleType = shopcartItem.getMain().getSaleType();
            Intent intent = new Intent(FNApplication.getContext(), MerDetailActivity.class);
            // The application context is not an Activity, so NEW_TASK is required. With CLEAR_TOP
            // and SINGLE_TOP, an existing MerDetailActivity in the task has the activities above
            // it closed and receives this intent instead of a new copy being made.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("saleType", saleType);
            intent.putExtra("merchandiseId", merId);
            // buyNum is taken from the account's cart number, not from the item.
            intent.putExtra("buyNum", FNApplication.getInstance().getAccount().fnUserInfo.cartNumber);
            intent.putExtra("fromType", fromType);
            FNApplication.getContext().startActivity(intent);
        }
    }

    @Override
    public void onCartNumberChanged(int count) {
        // nothing to do ...
    }
}
