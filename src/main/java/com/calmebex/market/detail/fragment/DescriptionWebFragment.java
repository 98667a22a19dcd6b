/*
 * Shows the page at url in a WebView. The base fragment drives setup through its hooks.
 * exInitLayout supplies the layout. exInitView picks a cache mode from the network type, turns on
 * storage, JavaScript and zoom, hides the zoom buttons and extends the user agent. It then
 * attaches a DescriptionWebViewClient and a DescriptionScrollListener that both hold this
 * fragment, loads url and syncs cookies. The webView field set there is shared with scrollToTop
 * and onDestroy; exInitBundle and exInitAfter do nothing here.
 */
package com.calmebex.market.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.calmebex.common.ObservableWebView;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.Utils;

import java.lang.reflect.Field;

/**
 * The lint rule is suppressed for the argument constructor. A fragment recreated by the system
 * goes through the no-arg constructor, so url is null and type is 0.
 */
@SuppressLint("ValidFragment")
public class DescriptionWebFragment extends DetailBaseFragment {

    /**
     * DescriptionWebViewClient matches these with contains or startsWith.
     */
    static String SM_SEQ = "sm_seq";
    static String SALE_URL = "http://sale.store.example/";
    static String TEL_SCHEME = "tel";
    /**
     * Shared by exInitView, scrollToTop and onDestroy.
     */
    ObservableWebView webView;

    /**
     * Given only by the argument constructor and passed unchanged to loadUrl.
     */
    private String url;
    private int type;

    public DescriptionWebFragment() {
        super();
    }

    public DescriptionWebFragment(String url, int type) {
        super();
        this.url = url;
        this.type = type;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_description;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View view) {
        FragmentActivity activty = getActivity();
        // Without an activity, webView stays null; scrollToTop and onDestroy check for that.
        if (activty == null) return;
        // The view with id webView in the layout must be an ObservableWebView, or this cast throws
        // ClassCastException.
        webView = (ObservableWebView) view.findViewById(R.id.webView);
        WebSettings setting = webView.getSettings();
        // The original user agent is read before any change, so that the app agent can be appended
        // after a space.
        String orginalUserAgent = setting.getUserAgentString();
        int netWorkType = H5Helper.getNetworkType(activty);
        // Network type 1 loads normally. Any other value reuses cached content, even if it has
        // expired, before going to the network.
        if (netWorkType == 1)
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The application cache stays off while DOM storage and database storage are enabled.
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(false);
        setting.setJavaScriptEnabled(true);
        // 设置 缓存模式
        // 开启 DOM storage API 功能
        // 开启 database storage API 功能
        // 开启 Application Caches 功能
        // 支持javascript页面
        setting.setJavaScriptCanOpenWindowsAutomatically(true); // 设置js可以直接打开窗口，如window.open()，默认为false

        // Zoom is supported and the built-in mechanism is enabled, but the on-screen buttons are
        // hidden by the branch below.
        setting.setSupportZoom(true);
        // 支持缩放
        setting.setBuiltInZoomControls(true);
        // 启用内置缩放装置
        setting.setLoadWithOverviewMode(true);
        // 以桌面屏幕宽度们缩放页面，即宽屏
        setting.setUseWideViewPort(true);
        // 调整图片至适合webview的大小，即全屏
        if (Build.VERSION.SDK_INT > 11) {
            setting.setDisplayZoomControls(false);
        } else {
            hideZoomControls(webView);
        }
        String userAgent = Utils.getUserAgent(activty);
        // The result is the original agent, a space, then the value of Utils.getUserAgent, so
        // requests carry both.
        setting.setUserAgentString(orginalUserAgent + " " + userAgent);
        // The client gets both this fragment and the activity; it is set before loadUrl, so it
        // sees the first navigation too.
        webView.setWebViewClient(new DescriptionWebViewClient(this, activty));
        webView.setVerticalScrollbarOverlay(false);
        webView.loadUrl(url);
        // Cookies are synced only for a non-empty url.
        if (!Utils.isEmpty(url)) H5Helper.syncH5Cookies(activty);
        // Scroll events go to DescriptionScrollListener, which holds this fragment.
        webView.setOnScrollChangeListener(new DescriptionScrollListener(this));
    }

    @Override
    protected void exInitAfter() {
    }


    /**
     * Swaps WebView's private zoom controller for one whose controls are hidden. If the field is
     * missing or inaccessible, the error is printed and the default controls remain.
     */
    private void hideZoomControls(View w) {
        try {
            // getDeclaredField looks only at fields declared by WebView itself, not at those of a
            // superclass or subclass.
            Field e = WebView.class.getDeclaredField("mZoomButtonsController");
            e.setAccessible(true);
            // The replacement controller is built for the same view whose field it replaces, and
            // its controls are hidden before it is installed.
            ZoomButtonsController c = new ZoomButtonsController(w);
            c.getZoomControls().setVisibility(View.GONE);

            try {
                e.set(w, c);
            } catch (IllegalArgumentException | IllegalAccessException e1) {
                e1.printStackTrace();
            }
        } catch (SecurityException | NoSuchFieldException e2) {
            e2.printStackTrace();
        }
    }

    public void scrollToTop() {
        if (webView != null) webView.scrollTo(0, 0);
    }

    /**
     * Falls back to the application context when detached. The result is null only if neither is
     * available.
     */
    @Override
    public Context getContext() {
        return getActivity() != null ? getActivity() : (FNApplication.getInstance() != null
                ? FNApplication.getInstance() : null);
    }

    /**
     * The cache is cleared (true also drops disk files) and child views are removed before
     * destroy. Destroy must come last, because the WebView is unusable afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
    }


}
