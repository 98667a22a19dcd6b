/*
 * Shows a login web page in a WebView, choosing it by an int type passed in the launch bundle.
 * exInitBundle reads the type; exInitView then finishes on TYPE_DEFAULT or sets up the WebView.
 * exInitAfter shows a loading dialog and loads the token page for TYPE_WEIXIN. A bridge object
 * built on mHandler is exposed to the page, and exMessage maps the MSG_LOGIN_OK and
 * MSG_LOGIN_CANCEL messages to finishWithResult. finishWithResult posts 1 or -1 with a string
 * through WXEntryActivity.postResult and then leaves the screen.
 */
package com.calmebex.market.account.auth.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.html5.util.FNJSBridge;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.wxapi.WXEntryActivity;

import java.lang.reflect.Method;

/**
 * 用于加载网页登录
 */
public class LoginWebActivity extends FNBaseActivity implements View.OnClickListener {

    public static final String TAG = LoginWebActivity.class.getName();

    /**
     * TYPE_DEFAULT is also the value when the extra is missing, and exInitView treats it as
     * invalid and finishes.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WEIXIN = 1;

    /**
     * Handled in exMessage; the string form of message.obj is passed on as the result data.
     */
    public static final int MSG_LOGIN_OK = 0x03E9;
    public static final int MSG_LOGIN_CANCEL = 0x03EA;

    public static final String EXTRA_TYPE = TAG + "_type";

    private int mType;

    @ViewInject(R.id.alw_tv_back)
    private TextView backButton;

    @ViewInject(R.id.alw_tv_title)
    private TextView titleView;

    @ViewInject(R.id.alw_wv_content)
    private WebView webView;

    /**
     * 跳转至同一个网页 传递不同的type 加载不同的网页
     *
     * @param activity 发起跳转的页面
     * @param type     网页类型
     */
    public static void startLoginWeb(Activity activity, int type) {
        // Started normally rather than for a result, because the outcome is reported through
        // WXEntryActivity.postResult.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        ActivityNavigator.getInstance().start(activity, LoginWebActivity.class, bundle);
    }

    /**
     * 登录QQ
     */
    public static void startQqLogin(Activity activity) {
        // Opens the page with TYPE_WEIXIN, the only non-default type that this activity loads.
        startLoginWeb(activity, TYPE_WEIXIN);
    }


    @Override
    protected int exInitLayout() {
        return R.layout.activity_login_web;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        // A null intent leaves mType at 0, which is TYPE_DEFAULT, so the screen finishes in
        // exInitView.
        if (intent != null) {
            mType = intent.getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        //不正确的类型直接退出
        if (mType == TYPE_DEFAULT) {
            // exInitAfter can still run after this, but init loads a page only for TYPE_WEIXIN.
            finish();
        } else {
            if (mType == TYPE_WEIXIN) {
                titleView.setText(R.string.bind_title_login_web_qq);
            }
            initView();
            backButton.setOnClickListener(this);
        }
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        init();
    }

    @Override
    protected void exMessage(int msgType, Message message) {
        super.exMessage(msgType, message);
        switch (msgType){
            case MSG_LOGIN_OK:
                //登录成功
                if (mActivity instanceof LoginWebActivity){
                    LoginWebActivity activity = (LoginWebActivity) mActivity;
                    activity.onWebLoginSuccess(message.obj.toString());
                }
                break;
            case MSG_LOGIN_CANCEL:
                //取消登录
                if (mActivity instanceof LoginWebActivity){
                    LoginWebActivity activity = (LoginWebActivity) mActivity;
                    activity.onWebLoginCancel(message.obj.toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁webview
        if (webView != null) {
            try {
                webView.loadDataWithBaseURL("", "", "text/html", "utf-8", null);
                WebStorage.getInstance().deleteAllData();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView along with the activity; a failure of the reflective lookup or call
        // is only printed.
        try {
            Method onResume = webView.getClass().getMethod("onResume");
            onResume.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView along with the activity, in the same way as onResume.
        try {
            Method onPause = webView.getClass().getMethod("onPause");
            onPause.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the back button, so it cancels the login and posts -1;
            // returning true stops the default back handling.
            backButton.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alw_tv_back:
                //点击返回按钮，退出
                onWebLoginCancel("");
                break;
        }
    }

    private void initView() {
        // Password and form saving are off, no cache is used, and JavaScript and DOM storage are
        // on; the app's own user-agent part is appended to the default one.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUserAgentString(settings.getUserAgentString() + " " + Utils.getUserAgent(this));

        // 网页与客户端交互的桥接对象
        FNJSBridge fnjsBridge = new FNJSBridge(mHandler);
        fnjsBridge.setContext(mContext);
        fnjsBridge.setCheck(false);
        webView.addJavascriptInterface(fnjsBridge, "FNJSBridge");
        webView.setWebViewClient(new LoginWebViewClient(LoginWebActivity.this));
        webView.setWebChromeClient(new LoginWebChromeClient(LoginWebActivity.this));
    }

    private void init() {
        // The loading dialog is shown before the type check, so it appears even when no page is
        // loaded.
        LoadingDialog.show(mActivity);

        if (mType == TYPE_WEIXIN) {
            webView.loadUrl(AppConfig.EnvConfig.tokenHtmlUrl);
        }
    }

    private void onWebLoginSuccess(String url) {
        // A success reports 1 and a cancel reports -1; each passes its string on unchanged.
        finishWithResult(1, url);
    }

    private void onWebLoginCancel(String url) {
        finishWithResult(-1, url);
    }

    private void finishWithResult(int result, String data) {
        // The result is posted before back() runs, so it is sent before this screen closes.
        WXEntryActivity.postResult(result, data);

        back();
    }

}
