package com.amap.api.services.busline;

import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CoreUtil;
import com.amap.api.services.core.MessageHandler;

/**
 * Runs BusLineSearch.searchBusLine off the caller's thread and posts the outcome to the
 * MessageHandler singleton. The message carries a BusLineMessage that holds the searcher's
 * listener and the result. what is preset to 1000 and replaced by the error code when the search
 * fails.
 */
class BusLineSearchTask implements Runnable {
    final BusLineSearch searcher;

    BusLineSearchTask(BusLineSearch busLineSearch) {
        this.searcher = busLineSearch;
    }

    public void run() {
        Message message = MessageHandler.getInstance().obtainMessage();
        MessageHandler.BusLineMessage resultMessage;
        try {
            message.arg1 = 3;
            message.what = 1000;
            resultMessage = new MessageHandler.BusLineMessage();
            message.obj = resultMessage;
            resultMessage.listener = this.searcher.listener;
            resultMessage.result = this.searcher.searchBusLine();
        } catch (AMapException e) {
            message.what = e.getErrorCode();
            CoreUtil.logException(e, "BusLineSearch", "searchBusLineAsyn");
        } catch (IllegalArgumentException e) {
            // A page number outside the result's pages: reported as an invalid parameter.
            message.what = AMapException.CODE_INVALID_PARAMETER;
        } finally {
            // Sent from finally, so a message goes out on success and on every failure. After a
            // caught exception the BusLineMessage's result is never assigned.
            this.searcher.handler.sendMessage(message);
        }
    }
}
