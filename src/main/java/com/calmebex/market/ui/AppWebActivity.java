/*
 * Shows a web page in a WebView. The URL comes from the "content" extra of the launching Intent,
 * JavaScript is enabled, and a bridge object is exposed to the page. The web view client and the
 * bridge share one handler built around this activity, so both page events and script calls come
 * back through it. The title bar switches between a title and a search box, and the back key
 * leaves search mode before it goes back in the page history. The static isResumed flag, set in
 * onResume and cleared in onStop, decides whether onPageInvalid shows the loading dialog.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.FNJSBridge;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ClearEditText;
import com.rt.market.R;

/**
 * 通用webView显示activity
 */
public class AppWebActivity extends BaseActivity implements Thread.UncaughtExceptionHandler {
	/**
	 * Of these request codes, only REQUEST_CODE_1001 is handled in onActivityResult below, where
	 * it reloads pageUrl.
	 */
	public static final int REQUEST_CODE_11 = 11;
	public static final int REQUEST_CODE_12 = 12;
	public static final int REQUEST_CODE_13 = 13;
	/**
	 * Name under which jsBridge is registered with addJavascriptInterface, so page scripts reach
	 * it as a global object of this name.
	 */
	public static final String JS_BRIDGE_NAME = "FNJSBridge";
	public static final int REQUEST_CODE_101 = 101;
	public static final int REQUEST_CODE_102 = 102;
	public static final int REQUEST_CODE_103 = 103;
	public static final int REQUEST_CODE_104 = 104;
	public static final int REQUEST_CODE_105 = 105;
	public static final int REQUEST_CODE_106 = 106;
	public static final int REQUEST_CODE_1001 = 1001; // 让H5页面执行刷新


	/**
	 * Static, so each instance that runs readIntentAndLoad overwrites the one shared value, and
	 * onActivityResult reloads whatever is stored here.
	 */
	public static String pageUrl;

	public static final int MESSAGE_1 = 1;
	public static final int MESSAGE_2 = 2;
	public static final int MESSAGE_3 = 3;
	public static final int MESSAGE_4 = 4;
	public static final int MESSAGE_5 = 5;
	public static final int MESSAGE_6 = 6;
	public static final int MESSAGE_7 = 7;
	public static final int MESSAGE_8 = 8;
	public static final int MESSAGE_9 = 9;
	public static final int MESSAGE_10 = 10;

	public static boolean isResumed = false;
	private TextView backButton;
	WebView webView;				// 提供浏览器功能
	TextView titleView;				// 页面标题
	TextView actionButton;			// 导航功能按钮
	TextView sureButton;			// 搜索确认按钮
	ClearEditText searchView;		// 搜索框
	private LinearLayout maskView;							// 遮罩层
	private WebSettings webSettings;						// 内嵌浏览器设置

	private boolean isSeckill; 									// 是否是秒杀页面过来的
	boolean  isSearchMode;											// 是否为搜索模式

	/**
	 * Field initializers run before onCreate, so the handler, client, bridge and chrome client
	 * already exist when setupWebView attaches them.
	 */
	final MessageHandler handler = new MessageHandler(this);
	com.calmebex.market.utils.AppWebViewClient webViewClient = new com.calmebex.market.utils.AppWebViewClient(this, handler);
	private WebChromeClient chromeClient = new WebChromeClient();   // 进度/关闭窗口 回调
	private FNJSBridge jsBridge = new FNJSBridge(handler);

	private String cachePath = BaseApplication.cacheDir + "/webViewCache ";

	int pageType = 0;				// 页面类型

	/**
	 * Default handler captured in onCreate; uncaughtException forwards to it, and onDestroy puts
	 * it back.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	/**
     * 切换频道
     */
    private void trackChannel(String url, Object channel) {
        String sourcePage = "";
        if (channel != null) {
            sourcePage = channel.toString();
        }
        String channelId = "";
        if (url != null && url.contains("channelId")) {
            // Example: "p.html?channelId=12&x=1" cuts out "channelId=12" up to the next '&', and
            // substring(10) leaves "12". With no '&' the cut runs to the end of the URL.
            int channelStart = url.lastIndexOf("channelId");
            int channelEnd = url.indexOf("&", channelStart);
            if (channelEnd == -1) {
                channelEnd = url.length();
            }
            channelId = url.substring(channelStart, channelEnd).substring(10); // "channelId=".length();
        }
		// channelId and sourcePage are sent as "" when the URL has no channelId or channel is
		// null.
		TrackingUtils.trackEvent(this, "1014",null, channelId, sourcePage, null, "1",null, null);
    }

	private void setSearchMode(boolean isSearch) {
		// Entering search mode shows the confirm button and mask and hides the action button.
		// Leaving it hides the keyboard, moves focus from the search box to the back button, and
		// hides the confirm button and mask, but it does not change the action button.
		if (isSearch) {
			sureButton.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
			maskView.setVisibility(View.VISIBLE);
		}
		else {
			NumberFormatUtil.hideKeyboard(this);
			searchView.clearFocus();
			NumberFormatUtil.resetFocus(backButton);
			sureButton.setVisibility(View.GONE);
			maskView.setVisibility(View.GONE);
		}
		// Read by onKeyDown, where a back press clears search mode before the page history is
		// used.
		isSearchMode = isSearch;
	}

	// 读取Intent里面的跳转网址，页面类型并启动
	private void readIntentAndLoad() {
		// pageUrl is used below with contains and lastIndexOf, so the "content" extra must be
		// present. setupWebView runs before the title bar views are looked up, so loading starts
		// first.
		final Intent intent = getIntent();
		pageUrl = intent.getStringExtra("content");
		pageType = intent.getIntExtra("type", 0);
		isSeckill = intent.getBooleanExtra("isSeckill", false);
		setupWebView();
		NetworkUtils.prepareUrl(this, pageUrl);
		// 设置顶部按钮
		backButton = (TextView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		actionButton = (TextView) findViewById(R.id.action);
		sureButton = (TextView) findViewById(R.id.sureBtn);
		searchView = (ClearEditText) findViewById(R.id.searchView);
		maskView = (LinearLayout) findViewById(R.id.mask);
		// Drawable alpha runs from 0 to 255, so 200 leaves the mask background partly transparent.
		maskView.getBackground().setAlpha(200);

		sureButton.setOnClickListener(new SureClickListener(this));
		actionButton.setOnClickListener(new ActionClickListener(this));
		titleView.setText("");
		actionButton.setText("");

		backButton.setOnClickListener(new BackClickListener(this));
		if (pageUrl.contains("seckill/index.html")) {
			// Posts MESSAGE_7 with true to the shared handler whenever the URL contains the
			// seckill index path.
			handler.obtainMessage(MESSAGE_7, true).sendToTarget();
		}

		// The page name is everything after the last '/': for example ".../promo/index.html?id=3"
		// gives "index.html?id=3".
		TrackingUtils.trackPage(this, "4001", "2", pageUrl.substring(pageUrl.lastIndexOf("/") + 1), null,
				null, pageUrl, null, "7", new Object[]{});

		// The visit is logged without the query: "h/p.html?a=1" becomes "h/p.html", and a URL with
		// no '?' is sent whole.
		int lastQuestionMarkIndex = pageUrl.lastIndexOf("?");
		if (lastQuestionMarkIndex == -1) {
			TrackingUtils.trackVisit(this, "visit_promotions_web_activity", pageUrl);
		}
		else {
			TrackingUtils.trackVisit(this, "visit_promotions_web_activity", pageUrl.substring(0, lastQuestionMarkIndex));
		}
	}

	// 设置webView 设置
	private void setupWebView() {
		// 设置选项
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		webView.addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);
		jsBridge.setContext(this);
		// 使的页面自适应屏幕
		webView.setInitialScale(25);
		webView.clearCache(true);
		webSettings = webView.getSettings();
		// The default user agent is read before any change, so the suffix is added to the platform
		// string only once.
		String userAgent = webSettings.getUserAgentString();

		// Network type 1 uses default caching. Any other type prefers cached content and falls
		// back to the network.
		if (NetworkUtils.getNetworkType(this) == 1) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(cachePath);
		webSettings.setAppCacheEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//设置WebView可触摸放大缩小
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setUseWideViewPort(true);
		// The result is the default agent, one space, then the suffix from NumberFormatUtil.
		webSettings.setUserAgentString(userAgent + " " + NumberFormatUtil.getUserAgentSuffix(this));
		// 加载页面
		webView.loadUrl(pageUrl);
	}

	// 切换到title模式
	final void showTitleMode() {
		titleView.setVisibility(View.VISIBLE);
		searchView.setVisibility(View.GONE);
		setSearchMode(false);
	}

	// 切换为搜索模式
	final void showSearchMode() {
		titleView.setVisibility(View.GONE);
		searchView.setVisibility(View.VISIBLE);
		searchView.setFocusChangeListener(new SearchFocusListener(this));
	}

	// 点击返回首页按钮
	@Override
	public void finishWithMain() {
		TrackingUtils.backToHome = true; // 从别的页面返回首页
		// When the page was opened from seckill, MainActivity is started before this activity
		// finishes.
		if (isSeckill) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
	}

	public void setTitleText(String titleString) {
		// titleView is assigned in readIntentAndLoad, so calls made before that are ignored.
		if (titleView != null) {
			titleView.setText(titleString);
		}
	}

	public void onPageInvalid() {
		if (isResumed) {
			// The dialog is shown only while resumed, and it closes itself after 5000 ms.
			LoadingDialog.showWithTimeout(this, 5000L);
		}
	}

	public boolean dismissLoading() {
		LoadingDialog.dismiss(this);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_1001:
				if (webView != null) {
					NetworkUtils.prepareUrl(this, pageUrl);
					webView.loadUrl(pageUrl);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_web);
		readIntentAndLoad();
	}

	@Override
	protected void onDestroy() {
		// Restores the previous handler only if this one is still installed, so a handler set
		// later by other code is kept.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
		// Runs after super.onDestroy and turns off JavaScript and script-opened windows on the
		// settings.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		dismissLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only a back press with page history is consumed here. A back press with no history goes
		// to the default handling, even in search mode.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			if(isSearchMode){
				setSearchMode(false);
			} else {
				webView.goBack();
				showTitleMode();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The "url" extra takes priority over "content". The URL is loaded only if it starts with
		// "http", which covers https, and pageUrl is left unchanged.
		String newUrl = intent.getStringExtra("url");
		if (NumberFormatUtil.isEmpty(newUrl)) {
			newUrl = intent.getStringExtra("content");
		}
		if (newUrl != null && newUrl.startsWith("http")) {
			webView.loadUrl(newUrl);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LoadingDialog.dismiss(this);
		// Ends the page timing that onResume starts with the same "7" id.
		TrackingUtils.onPageEnd("7");
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		TrackingUtils.onPageStart(this, "7");
	}

	@Override
	protected void onStop() {
		isResumed = false;
		super.onStop();
	}

	/**
	 * 异常处理。。。
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The exception is handled here first, then passed on so the previous handler's behaviour
		// still runs.
		AppUtils.handleException(this,ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
