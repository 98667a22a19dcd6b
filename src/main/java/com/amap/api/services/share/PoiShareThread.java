/*
 * Requests a share URL for a PoiItem on its own thread, but only when a share listener is set. It
 * posts the result to the MessageHandler singleton, with the listener as the message object and
 * what set to 1100. arg2 holds 1000 on success or the AMapException code on failure.
 */
package com.amap.api.services.share;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.MessageHandler;
import com.amap.api.services.core.PoiItem;

class PoiShareThread extends Thread {
    final PoiItem poiItem;
    final ShareUrlSearch shareSearch;

    PoiShareThread(ShareUrlSearch shareUrlSearch, PoiItem poiItem) {
        this.shareSearch = shareUrlSearch;
        this.poiItem = poiItem;
    }

    public void run() {
        if (this.shareSearch.shareListener != null) {
            Message message = MessageHandler.getInstance().obtainMessage();
            message.arg1 = 11;
            message.what = 1100;
            message.obj = this.shareSearch.shareListener;
            Bundle bundle;
            try {
                String url = this.shareSearch.searchShareUrl(this.poiItem);
                bundle = new Bundle();
                bundle.putString("shareurlkey", url);
                message.setData(bundle);
                message.arg2 = 1000;
            } catch (AMapException e) {
                message.arg2 = e.getErrorCode();
            } finally {
                // Sent from finally. After a failure no bundle is attached, so the URL under
                // shareurlkey appears only with arg2 1000.
                MessageHandler.getInstance().sendMessage(message);
            }
        }
    }
}
