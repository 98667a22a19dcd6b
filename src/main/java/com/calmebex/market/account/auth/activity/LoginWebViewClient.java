/*
 * WebViewClient for LoginWebActivity that keeps each navigation inside the same WebView and closes
 * the loading dialog when a page finishes.
 */
package com.calmebex.market.account.auth.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.utils.progress.LoadingDialog;

class LoginWebViewClient extends WebViewClient {

    final LoginWebActivity activity;

    LoginWebViewClient(LoginWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.getInstance().e(LoginWebActivity.TAG + " ====> setWebViewClient shouldOverrideUrlLoading url = " + url);
        // Loading the URL in this view and returning true keeps the link from being handed to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The dialog closes on page finish, whether or not the load succeeded.
        LoadingDialog.dismiss();
    }
}
