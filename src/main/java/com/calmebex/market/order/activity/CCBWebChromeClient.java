/*
 * Forwards the web page's title to the hosting activity's title whenever the page reports one.
 */
package com.calmebex.market.order.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The CCB pay page's chrome client: the page's title becomes the screen's title.
 */
class CCBWebChromeClient extends WebChromeClient {
    final CCBWebActivity activity;

    CCBWebChromeClient(CCBWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null title is skipped, so the screen keeps its previous title instead of being
        // cleared.
        if (title != null) {
            activity.setTitle(title);
        }
    }
}
