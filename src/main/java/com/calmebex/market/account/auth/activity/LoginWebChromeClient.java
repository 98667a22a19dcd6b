/*
 * WebChromeClient for LoginWebActivity; a received page title is passed to the default
 * implementation and nothing more is done with it.
 */
package com.calmebex.market.account.auth.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoginWebChromeClient extends WebChromeClient {

    final LoginWebActivity activity;

    LoginWebChromeClient(LoginWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
