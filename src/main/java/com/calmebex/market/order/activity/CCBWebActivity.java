/*
 * Hosts the CCB payment page in a WebView and returns its outcome to the caller. Callers open it
 * with startForResult. exInitBundle registers this activity for ACTION_CCB_CALLBACK and stores the
 * url, and exInitView builds and loads the WebView. Any component, such as CCBResultActivity, ends
 * the flow by calling sendPayResult; its broadcast reaches onReceive, which sets the activity
 * result and closes the page.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torsano.lib.core.utils.ActivityHelper;
import com.torsano.lib.core.utils.BroadcastHelper;
import com.torsano.lib.core.ible.ExReceiveIble;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.html5.util.FNJSBridge;
import com.calmebex.market.utils.NetworkStatus;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;

public class CCBWebActivity extends FNBaseActivity implements ExReceiveIble {

    public static final String TAG = CCBWebActivity.class.getName();
    public static final String KEY_URL = "url";
    public static final String KEY_NEED_REQUEST = "need_request";
    public static final String KEY_PAY_RESULT = "pay_result";

    public static final String ACTION_CCB_CALLBACK = TAG + "_ccb_callback";
    WebView webView;
    private String url;
    private WebSettings webSettings;
    private FNJSBridge jsBridge = new FNJSBridge(mHandler);
    /**
     * Only onReceive changes this, setting it to false, so a result produced there always carries
     * need_request as false.
     */
    private boolean needRequest = true;
    private boolean isPaySuccess = false;

    /**
     * 以startActivityForResult方式打开CCB支付页面
     */
    public static void startForResult(Activity activity, String url, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        ActivityHelper.getInstance().startActivityForResult(activity, CCBWebActivity.class, bundle, requestCode);
    }

    /**
     * 广播支付结果，由本页面接收后关闭并返回结果
     */
    public static void sendPayResult(Context mContext, boolean payResult) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_PAY_RESULT, payResult);
        // The action string is built from this class's name, so it matches the one action
        // onInitReceive subscribes to.
        BroadcastHelper.getInstance().sendBroadcast(mContext, ACTION_CCB_CALLBACK, bundle);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_ccb_web;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Hands this activity to the base class as its ExReceiveIble, the side that lists
        // ACTION_CCB_CALLBACK and handles it in onReceive.
        initIble(null, this, null);
        Intent data = getIntent();
        if (data != null) {
            // Without the extra, url stays null and is still passed to loadUrl.
            url = data.getStringExtra(KEY_URL);
        }
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar bar) {
        super.initFNNavigationBar(bar);
        showFNNavigationBar();
        bar.setTitle("");
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        ProgressUtils.show(mContext);
        webView = (WebView) findViewById(R.id.wv_content);
        initWebView();
        getFNNavigationBar().getLeftView().setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }


    private void initWebView() {
        // Only on API level 19 is the WebView switched to a software layer.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new CCBWebViewClient(this));
        webView.setWebChromeClient(new CCBWebChromeClient(this));
        // The bridge is exposed to page scripts as FNJSBridge; JavaScript itself is enabled
        // further down, before the page loads.
        webView.addJavascriptInterface(jsBridge, "FNJSBridge");
        jsBridge.setContext(this);
        // Clears the WebView cache, disk files included, before the first load.
        webView.clearCache(true);
        webSettings = webView.getSettings();
        // The stock user agent is read before any change, so the app info is appended to it
        // exactly once.
        String userAgentString = webSettings.getUserAgentString();
        // Network type 1 uses the normal cache rules; every other type prefers cached content and
        // falls back to the network.
        if (NetworkStatus.getNetworkType(this) == 1) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setUserAgentString(userAgentString + " " + Utils.getAppInfo(this));
        // Loading comes last so every setting above applies to the first request.
        webView.loadUrl(url);
    }


    @Override
    public String[] onInitReceive() {
        return new String[]{ACTION_CCB_CALLBACK};
    }

    @Override
    public void onReceive(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_CCB_CALLBACK.equals(action)) {
                needRequest = false;
                // A missing extra reads as false, meaning the payment did not succeed.
                isPaySuccess = intent.getBooleanExtra(KEY_PAY_RESULT, false);
                Intent intent2 = new Intent();
                intent2.putExtra(KEY_NEED_REQUEST, needRequest);
                intent2.putExtra(KEY_PAY_RESULT, isPaySuccess);
                // The result code is always RESULT_OK; success or failure travels in pay_result,
                // so callers must read that extra rather than the result code.
                setResult(RESULT_OK, intent2);
                back();
            }
        }
    }
}
