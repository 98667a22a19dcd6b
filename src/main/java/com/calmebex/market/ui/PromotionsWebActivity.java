/*
 * Hosts a promotions page in a WebView, loading the URL from the "content" extra and sending page
 * events, header clicks and JavaScript bridge calls to one shared WebMessageHandler. onCreate
 * installs this activity as the default uncaught exception handler and remembers the previous one,
 * and onDestroy puts that one back. contentUrl and isResumed are static, so every instance shares
 * them. showLoading reads isResumed, which onResume sets and onStop clears. A login result syncs
 * cookies and then reloads contentUrl.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CrashReporter;
import com.calmebex.market.utils.FNJSBridge;
import com.calmebex.market.utils.PageWebViewClient;
import com.calmebex.market.view.LoadingDialog;
import com.calmebex.market.web.CookieSyncUtil;
import com.rt.market.R;

public class PromotionsWebActivity extends BaseActivity2 implements Thread.UncaughtExceptionHandler {

	private static int STATE_1 = 1;
	private static int STATE_2 = 2;
	private static int STATE_3 = 3;
	private static int STATE_4 = 4;
	private static int STATE_5 = 5;
	private static int STATE_6 = 6;
	private static int STATE_7 = 7;
	private static int STATE_8 = 8;
	private static int STATE_9 = 9;

	private static String JS_BRIDGE_NAME = "FNJSBridge";
	private static int REQUEST_CODE_101 = 101;
	private static int REQUEST_CODE_102 = 102;
	private static int REQUEST_CODE_103 = 103;
	private static int REQUEST_CODE_104 = 104;
	private static int REQUEST_CODE_105 = 105;
	private static int REQUEST_CODE_106 = 106;
	private static int REQUEST_CODE_LOGIN = 1001;
	

	private WebSettings webSettings;
	private TextView backView;
	TextView titleView;
	TextView actionView;

	private int actionType;
	private boolean isSeckill;

	// loading
	private LoadingDialog loadingDialog;

	/**
	 * Static and set from the "content" extra in onCreate, so a later instance overwrites the URL
	 * that an earlier instance reloads in onActivityResult.
	 */
	public static String contentUrl;
	WebView webView;
	PageWebViewClient webClient;
	private Thread.UncaughtExceptionHandler previousHandler;

	public boolean isLoading = false;

	private void setTitleText(String strTitle) {
		if (titleView != null){
			titleView.setText(strTitle);
		}
	}

	@Override
	public final void returnToCaller() {
		// Sets the tracker flag before finishing, and for a seckill page also starts MainActivity
		// before finishing.
		AnalyticsTracker.returnedFromPage = true;
		if(isSeckill){
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	public final void showLoading() {
		// Does nothing while isResumed is false; otherwise the dialog is created once and reused
		// until hideLoading clears the field.
		if (isResumed){
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this, false);
			}
			loadingDialog.show();
		}
	}

	/**
	 * Returns true whether or not a dialog existed. Nulling the field makes the next showLoading
	 * build a new dialog.
	 */
	public final boolean hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
			return true;
		}

		return true;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login request code is handled and resultCode is not checked, so cookies are
		// synced and the page reloads after any return from login.
		if(requestCode == REQUEST_CODE_LOGIN && webView!=null){
			CookieSyncUtil.syncCookie(this, contentUrl);
			webView.loadUrl(contentUrl);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved before this activity replaces it, so uncaughtException can forward to it and
		// onDestroy can restore it.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotions_web);

		Intent intent = getIntent();
		contentUrl = intent.getStringExtra("content");

		actionType = intent.getIntExtra("actionType", 0);
		isSeckill = intent.getBooleanExtra("isSeckill", false);

		// 显示界面
		backView = (TextView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		actionView = (TextView) findViewById(R.id.action);

		// Only actionType 104 shows the header action; any other value, including the default 0
		// when the extra is absent, hides it.
		if (actionType == 104){

			actionView.setText(getResources().getString(R.string.main_navigation_home));
			actionView.setTag("www2fn://GoHome?refresh=1");
		} else {
			actionView.setVisibility(View.GONE);
		}

		// One handler instance is shared by the back listener, the page client and the JavaScript
		// bridge.
		final WebMessageHandler handler = new WebMessageHandler(this);

		actionView.setOnClickListener(new ActionClickListener(this));

		titleView.setText("");

		backView.setOnClickListener(new BackClickListener(this, handler));

		// 显示界面
		webView = (WebView) findViewById(R.id.pay_web);
		// 监听webview的变化
		webClient = new PageWebViewClient(this, handler);
		webView.setWebViewClient(webClient);

		webView.setWebChromeClient(new WebChromeClient());
		// Page scripts reach FNJSBridge under the name in JS_BRIDGE_NAME; this needs JavaScript,
		// which is enabled a few lines below.
		webView.addJavascriptInterface(new FNJSBridge(handler), JS_BRIDGE_NAME);
		// 设置初始缩放比例
		webView.setInitialScale(25);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		
		String personalUserAgent = webSettings.getUserAgentString();
		// The app suffix is appended to the WebView's default agent string, separated by one
		// space.
		webSettings.setUserAgentString(personalUserAgent + " " + AppUtil.getUserAgentSuffix(this));

		webView.loadUrl(contentUrl);
		CookieSyncUtil.syncCookie(this, contentUrl);
		// contentUrl must be non-null here, because contains is called on it. Seckill pages also
		// send STATE_7 with true to the handler.
		if(contentUrl.contains("seckill/index.html")){
			handler.obtainMessage(STATE_7, true).sendToTarget();
		}
		// 统计
		AnalyticsTracker.trackPage(this, "4001", "2", contentUrl.substring(contentUrl.lastIndexOf("/")+1), null, null, contentUrl, null, "7");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the previous handler only if this activity is still the default, so a handler
		// installed later by another screen is kept.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}

		titleView = null;
		actionView = null;

		webSettings.setJavaScriptEnabled(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

		hideLoading();
	}

	/**
	 * 手机屏幕上的返回键也可以进行web中的导航
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// Back first walks the WebView history; only on its first page does the key go to the
		// activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}

		return res;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String newURL = intent.getStringExtra("url");
		// Only URLs beginning with "http", which includes "https", are loaded; null or other
		// schemes are ignored.
		if (newURL != null && newURL.startsWith("http")) {
			webView.loadUrl(newURL);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		AnalyticsTracker.onPageEnd("7");
	}


	/**
	 * Static, so all instances share it. It is cleared in onStop, not in onPause, so a paused but
	 * still visible page counts as resumed.
	 */
	static public boolean isResumed = false; // 当前页面是否处于resume状态
	
	@Override
	protected void onResume() {
		super.onResume();
		
		isResumed = true;

		AnalyticsTracker.onPageStart(this, "7");
	}


	@Override
	protected void onStop() {
		isResumed = false;
		super.onStop();
	}


	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Reports the crash and then forwards it to the saved handler; if there was none, the
		// exception goes no further.
		CrashReporter.report(this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
