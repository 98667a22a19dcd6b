package com.amap.api.services.share;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.MessageHandler;

/**
 * Fetches a route share URL on its own thread and posts the outcome via MessageHandler.
 */
class RouteShareThread extends Thread {
    final ShareUrlSearch.RouteShareRequest request;
    final ShareUrlSearch shareSearch;

    RouteShareThread(ShareUrlSearch shareUrlSearch, ShareUrlSearch.RouteShareRequest routeShareRequest) {
        this.shareSearch = shareUrlSearch;
        this.request = routeShareRequest;
    }

    public void run() {
        if (this.shareSearch.shareListener != null) {
            Message obtainMessage = MessageHandler.getInstance().obtainMessage();
            obtainMessage.arg1 = 11;
            // Each share thread uses its own what value, 1100 to 1105; this one is 1104.
            obtainMessage.what = 1104;
            obtainMessage.obj = this.shareSearch.shareListener;
            Bundle bundle;
            try {
                String url = this.shareSearch.searchShareUrl(this.request);
                bundle = new Bundle();
                bundle.putString("shareurlkey", url);
                obtainMessage.setData(bundle);
                obtainMessage.arg2 = 1000;
            } catch (AMapException e) {
                // On failure no bundle is set, so arg2 alone reports the outcome.
                obtainMessage.arg2 = e.getErrorCode();
            } finally {
                MessageHandler.getInstance().sendMessage(obtainMessage);
            }
        }
    }
}
