/*
 * WebView client for the order-success page that stops the page from navigating itself. URLs that
 * pass Utils.isUrl open in the app's web activity instead, and load errors are shown as a short
 * toast.
 */
package com.calmebex.market.order.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;

class OrderSuccessWebViewClient extends WebViewClient {

    final AdminOrderSuccessActivity activity;

    OrderSuccessWebViewClient(AdminOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Utils.isUrl(url)) {
            AppWebActivity.start2(activity, url);
        }

        // Returning true cancels the WebView's own load for every URL, so links failing
        // Utils.isUrl do nothing at all.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ToastUtils.showShortToast("Error: " + description);
    }
}
