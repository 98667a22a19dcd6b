/*
 * Requests a share URL for a bus-line request on its own thread, but only when a share listener is
 * set. It posts the result to the MessageHandler singleton, with the listener as the message
 * object and what set to 1103. arg2 holds 1000 on success or the AMapException code on failure.
 */
package com.amap.api.services.share;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.MessageHandler;

class BusLineShareThread extends Thread {
    final ShareUrlSearch.BusLineShareRequest request;
    final ShareUrlSearch shareSearch;

    BusLineShareThread(ShareUrlSearch shareUrlSearch, ShareUrlSearch.BusLineShareRequest busLineShareRequest) {
        this.shareSearch = shareUrlSearch;
        this.request = busLineShareRequest;
    }

    public void run() {
        if (this.shareSearch.shareListener != null) {
            Message message = MessageHandler.getInstance().obtainMessage();
            message.arg1 = 11;
            message.what = 1103;
            message.obj = this.shareSearch.shareListener;
            Bundle bundle;
            try {
                String url = this.shareSearch.searchShareUrl(this.request);
                bundle = new Bundle();
                bundle.putString("shareurlkey", url);
                message.setData(bundle);
                message.arg2 = 1000;
            } catch (AMapException e) {
                message.arg2 = e.getErrorCode();
            } finally {
                // Sent from finally. After a failure the message has no data bundle, so the URL
                // under shareurlkey is there only when arg2 is 1000.
                MessageHandler.getInstance().sendMessage(message);
            }
        }
    }
}
