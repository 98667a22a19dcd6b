package com.amap.api.services.busline;

import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CoreUtil;
import com.amap.api.services.core.MessageHandler;

/**
 * Runs BusStationSearch.searchBusStation on a worker thread and posts the outcome to the
 * MessageHandler singleton. The message carries a BusStationMessage that holds the searcher's
 * listener and the result. what is preset to 1000 and replaced by the error code when the search
 * fails.
 */
class BusStationSearchTask implements Runnable {
    final BusStationSearch searcher;

    BusStationSearchTask(BusStationSearch busStationSearch) {
        this.searcher = busStationSearch;
    }

    public void run() {
        Message message = MessageHandler.getInstance().obtainMessage();
        MessageHandler.BusStationMessage resultMessage;
        try {
            message.arg1 = 7;
            message.what = 1000;
            resultMessage = new MessageHandler.BusStationMessage();
            resultMessage.listener = this.searcher.listener;
            message.obj = resultMessage;
            resultMessage.result = this.searcher.searchBusStation();
        } catch (AMapException e) {
            CoreUtil.logException(e, "BusStationSearch", "searchBusStationAsyn");
            message.what = e.getErrorCode();
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            // A page number outside the result's pages: reported as an invalid parameter.
            message.what = AMapException.CODE_INVALID_PARAMETER;
        } finally {
            // Sent from finally, so failures reach the handler too. After a caught exception the
            // BusStationMessage's result is never assigned.
            this.searcher.handler.sendMessage(message);
        }
    }
}
