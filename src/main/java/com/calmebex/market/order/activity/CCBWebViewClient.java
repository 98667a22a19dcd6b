/*
 * Keeps link navigation inside the WebView and ends the app's progress indicator when a page
 * finishes loading.
 */
package com.calmebex.market.order.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calmebex.market.utils.progress.ProgressUtils;

/**
 * The CCB pay page's client: pages open inside the screen, and the progress shown while the first
 * page loads is dismissed when it has loaded.
 */
class CCBWebViewClient extends WebViewClient {
    final CCBWebActivity activity;

    CCBWebViewClient(CCBWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL into the same view and returning true means the link is handled here and
        // is not passed to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs for each finished page, so every load dismisses the progress, not just the
        // first one.
        ProgressUtils.dismissProgress();
    }
}
