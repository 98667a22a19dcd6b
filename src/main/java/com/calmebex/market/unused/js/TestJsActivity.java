/*
 * Shows a test page from the app's assets in a WebView with JavaScript on, exposes a JsBridge to
 * page scripts under the name "demo", and supplies a JsPresenter as the message observer.
 */
package com.calmebex.market.unused.js;

import android.os.Bundle;
import android.webkit.WebView;

import com.calmebex.market.unused.base.BaseToolbarActivity;
import com.wellavia.message.core.MessageObserver;
import com.rt.market.R;

public class TestJsActivity extends BaseToolbarActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("ff");
        setContentView(R.layout.test_js);

        webView = (WebView) findViewById(R.id.webView);
        // The client, JavaScript and the bridge are all set before loadUrl, so the first page load
        // already sees them.
        webView.setWebViewClient(new DemoWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(this), "demo");
        webView.loadUrl("file:///android_asset/js_demo.htm");
    }

    @Override
    protected MessageObserver createMessageObserver() {
        return new JsPresenter(this);
    }
}
