/*
 * Hosts an H5 page in a WebView built in code, under a custom title bar that the page itself
 * drives. The launch helpers put the address in the "content" extra, exInitBundle copies it into
 * the static url, and exInitView then builds the views and either shows the error page or
 * configures and loads the WebView. The page talks back through FNJSBridge and AppWebViewClient,
 * which both hold messageHandler and post MSG_* codes to it. The handler switches the title,
 * action buttons, search bar, loading dialog, sharing and image picking on the UI thread.
 * onActivityResult answers file-chooser callbacks, reloads after login and starts the upload of a
 * picked image.
 */
package com.calmebex.market.html5.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.lib.LibMgrOfUMShare;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.bean.BackButton;
import com.calmebex.market.html5.bean.JsBtnItem;
import com.calmebex.market.html5.bean.JsBtnValue;
import com.calmebex.market.html5.bean.JsNavigationBtn;
import com.calmebex.market.html5.util.AppWebViewClient;
import com.calmebex.market.html5.util.FNJSBridge;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FNBaseActivity hooks are overridden here, and init depends on url having already been filled
 * by exInitBundle, because it chooses between the error page and initWebView from that value.
 */
public class AppWebActivity extends FNBaseActivity {

    //    --------------------------------日志--------------------------------------
    public static final String TAG = AppWebActivity.class.getName(); // 当前类名
    /**
     * Set true in onResume and false in onStop, and read by startLoading, so a loading request
     * made while stopped shows nothing. Being static, it is shared by every instance, so one
     * instance stopping clears it for all of them.
     */
    public static boolean isRunning = false;
    //    --------------------------------初始化变量--------------------------------
    public static final int REQUEST_CODE_LOGIN = 1001;
    /**
     * Request codes for onActivityResult. They are a separate numbering from the MSG_* codes, so
     * REQUEST_CODE_FILE and MSG_TITLE can both be 1 without clashing.
     */
    public static final int REQUEST_CODE_IMAGE_SELECT = 1002;              // 拍照或从图库选取标识
    private static final int REQUEST_CODE_FILE = 1;                        // 单选文件操作
    /**
     * Values of Message.what handled by MessageHandler. Any code not listed in its switch falls to
     * the default branch, which reloads the current page.
     */
    public static final int MSG_TITLE = 1;                                 // 标题
    public static final int MSG_ACTION_BUTTON = 2;                         // 导航栏右边按钮(单个)
    public static final int MSG_ACTION_BUTTON_MORE = 3;                    // 导航栏右边按钮(多个)
    public static final int TYPE_TOAST = 4;                                // toast提示
    public static final int MSG_LOAD_URL = 5;                              // 加载页面
    public static final int MSG_REFRESH_MESSAGES = 6;                      // 通知观察者刷新
    public static final int MSG_SHOW_LOADING = 7;                          // 显示加载框
    public static final int MSG_SYNC_COOKIES = 8;                          // 同步H5 Cookies
    public static final int MSG_DISMISS_LOADING = 9;                       // 取消加载框
    public static final int MSG_SHOW_SEARCH = 10;                          // 显示搜索栏
    public static final int MSG_SHOW_TITLE = 11;                           // 显示标题栏
    public static final int MSG_CHANNEL = 12;                              // 渠道
    public static final int MSG_SEARCH_HINT = 13;                          //搜索提示
    public static final int MSG_FINISH_ON_BACK = 14;                       //返回时关闭页面
    public static final int MSG_DIAL = 15;                                 // 拨号
    public static final int MSG_SHOW_ERROR = 16;                           //网页错误
    public static final int MSG_SHARE = 17;                                //分享
    public static final int MSG_PICK_IMAGE = 18;                           // 选择图片
    public static final int MSG_WEBIM_IMAGE = 19;                          // 在线咨询图片回调
    public static final int MSG_SHARE_BUTTON = 20;                         // 按钮分享
    public static final int MSG_BACK_BUTTON = 21;                          // 返回按钮
    public static final int MSG_TITLE_ICON = 22;                           // 标题图标
    /**
     * Static, so it outlives the instance and is shared. onNewIntent loads a new page without
     * updating it, so the login reload, finishIfNeeded and checkChannelId keep using the address
     * from the launching intent.
     */
    public static String url;
    /**
     * Changed only through setSearchMode. onKeyDown reads it to decide whether the back key leaves
     * search mode or navigates the WebView back.
     */
    boolean isSearchMode;                                                  // 搜索的标识
    /**
     * Set by MSG_FINISH_ON_BACK, and nothing here resets it, so every later back press on this
     * instance finishes the activity.
     */
    private boolean finishOnBack;                                          // 返回时是否关闭页面
    private boolean isSeckill;                                             // 从秒杀专题进来的标识
    BackButton backButton;                                                 // H5传入的返回按钮
    /**
     * Copied from each parsed JsNavigationBtn and passed to ShareActivity as the string extra
     * isAddTitle, so 1 becomes "1".
     */
    private int isStore = 0; // 是否添加店铺名称 标识
    boolean isShareWithTitle = false;
    /**
     * Starts true and is cleared once by checkChannelId; no shown code sets it true again.
     */
    private boolean isChannelPending = true;//只为了一个channelId字段
    //    -------------------------------公共变量-----------------------------------------
    final MessageHandler messageHandler = new MessageHandler(); // 消息接收

    //    -------------------------------界面展示变量--------------------------------------------
    private ImageView titleIcon;                                        //标题图标
    private TextView backView;                                          // 标题返回键
    private TextView titleView;                                         // 标题
    private TextView sureButton;                                        // 标题右侧确认键
    private ImageView actionButton;                                     // 标题右侧动作键
    ClearEditText searchView;                                           // 搜索文本
    private LinearLayout maskView;                                      // 搜索覆盖关闭键盘
    /**
     * Used by the openFileChooser path on API levels below 21. It is cleared after a value is
     * delivered, because openFileChooser refuses to start a new chooser while it is non-null.
     */
    private ValueCallback<Uri> fileCallback;                            // 文件
    /**
     * Used by onShowFileChooser on API 21 and above, holding one pending callback at a time.
     */
    private ValueCallback<Uri[]> fileCallbackArray;                     // 文件数组
    private FrameLayout webViewFrame;                                   // 展示框
    WebView webView;                                                    // webView
    private WebSettings webSettings;                                    // webSettings
    private ImageView niuniuIcon;                                       // 页面无法访问
    private Button noOrderButton;                                       // 页面无法访问
    private TextView noOrderText;                                       // 页面无法访问
    private PopupWindow morePopup;                                      // 更多菜单
    private String cameraImagePath;                                     //拍照路径
    //    ----------------------------------辅助变量-----------------------------------------
    final private String webViewCachePath = AppConfig.AppPaths.cacheDirPath + "/webViewCache";
    private BitmapUtils imageLoader;
    /**
     * Field initializers run in textual order, so messageHandler is already assigned when it is
     * passed to AppWebViewClient and FNJSBridge here. Moving these lines above it would hand them
     * null.
     */
    AppWebViewClient webViewClient = new AppWebViewClient(this, messageHandler);
    private ChromeClient chromeClient = new ChromeClient();
    private FNJSBridge jsBridge = new FNJSBridge(messageHandler);// 设置与WebView交互的接口
    //----------------------------------图片选择-----------------------------------------------------------
    private String pendingImageParams;                                  //请求上传图片的参数（js传入）

    /**
     * Both launch and startWithUrl delegate to start2.
     */
    public static void launch(Activity context, String url) {
        start2(context, url);
    }

    public static void startWithUrl(Activity context, String url) {
        start2(context, url);
    }

    /**
     * Stores the address under "content", the key that exInitBundle reads and that onNewIntent
     * falls back to. No "track" extra is added, so init records no tracking event for these
     * launches.
     */
    public static void start2(Activity context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("content", url);
        ActivityNavigator.getInstance().startActivity(context, AppWebActivity.class, bundle);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new HideOperaListener(this);
    }

    /**
     * The base bar is shown first. When the network is unavailable it keeps the net_do_not_visit
     * title and stays visible; otherwise it is hidden again, because the page's own title views in
     * the layout take over.
     */
    @Override
    public void initFNNavigationBar(FNNavigationBar naviBar) {
        super.initFNNavigationBar(naviBar);
        showFNNavigationBar();
        if (!StringHelper.getInstance().isNetworkAvailable(mContext)) {
            naviBar.setTitle(R.string.net_do_not_visit);
        } else {
            hideFNNavigationBar();
        }
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_app_web;
    }

    /**
     * If the intent is null, url keeps whatever value an earlier instance left in the static
     * field.
     */
    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra("content");//web页
            isSeckill = intent.getBooleanExtra("isSeckill", false);//秒杀页面标识
        }

    }

    @Override
    protected void exInitView() {
        super.exInitView();
        // Must be created before init, since addMoreMenu, setSingleActionButton and MSG_TITLE_ICON
        // all display images through it.
        imageLoader = Utils.createBitmapUtils(this, TAG);
        hideFNNavigationBar();
        init();
    }

    /**
     * Prefers the "url" extra and falls back to "content". Only values starting with "http" are
     * loaded, which also admits "https", so null and other schemes are ignored. The static url and
     * getIntent() are left unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String newUrl = intent.getStringExtra("url");
        if (Utils.isEmpty(newUrl)) {
            newUrl = intent.getStringExtra("content");
        }
        if (null != newUrl && newUrl.startsWith("http")) {
            webView.loadUrl(newUrl);
        }
    }

    /**
     * 释放内存
     */
    @Override
    protected void onDestroy() {
        // JavaScript is switched off first, so the page stops calling the bridge before the
        // WebView is torn down. The field is then nulled so that handler cases checking for null,
        // such as MSG_LOAD_URL, skip work after destruction.
        super.onDestroy();
        if (null != webSettings) {
            webSettings.setJavaScriptEnabled(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            dismissLoading();
        }
        if (null != webView) {
            webView.setVisibility(View.GONE);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the activity as able to show the loading dialog, and copies H5 cookies into the
        // WebView each time the activity comes forward.
        isRunning = true;
        H5Helper.syncH5Cookies(this);//-------同步H5Cookies
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause, but isRunning stays true until onStop.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown = true;
        // finishIfNeeded may call finish(), but the method carries on and can still navigate back.
        // With history in search mode, the first press only leaves search mode and a second press
        // goes back. With no history the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishIfNeeded();
            if (null != webView && webView.canGoBack()) {
                if (isSearchMode) {
                    setSearchMode(false);
                } else {
                    webView.goBack();
                    showTitleBar(); // 返回上一个页面显示原来的标题
                }
            } else {
                isOnKeyDown = super.onKeyDown(keyCode, event);
            }
        } else {
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnKeyDown;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks below are independent ifs keyed on the request code, so each result is
        // routed to exactly one branch.
        super.onActivityResult(requestCode, resultCode, data);
        //单选图片
        if (requestCode == REQUEST_CODE_FILE) {
            // Below API 21 the single-Uri callback from openFileChooser is answered; from 21 on,
            // the array callback from onShowFileChooser is. On cancel the result stays null and
            // null is still delivered, which releases the pending callback.
            if (21 > Build.VERSION.SDK_INT) {
                Uri result = null;
                if ((resultCode == RESULT_OK)) {
                    // A successful result with no pending callback means nothing is waiting, so
                    // the method returns early.
                    if (null == fileCallback) return;
                    result = data.getData();
                }
                if (null != fileCallback) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            } else {
                Uri[] results = null;
                if ((resultCode == RESULT_OK)) {
                    if (null == fileCallbackArray) return;
                    // When the picker returns no intent, the code falls back to cameraImagePath if
                    // it is set; otherwise results stays null and null is delivered.
                    if (null == data) {
                        if (null != cameraImagePath) {
                            results = new Uri[]{Uri.parse(cameraImagePath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }

                }
                if (null != fileCallbackArray) {
                    fileCallbackArray.onReceiveValue(results);
                    fileCallbackArray = null;
                }
            }
        }
        // Runs for any result code: cookies are synced first so the reload of the static url
        // carries the session.
        if (requestCode == REQUEST_CODE_LOGIN && null != webView) {
            H5Helper.syncH5Cookies(this);//-------同步H5Cookies
            webView.loadUrl(url);
        }
        if (requestCode == REQUEST_CODE_IMAGE_SELECT && resultCode == RESULT_OK) {
            // pendingImageParams was stored by openImageSelect. A missing token, uuid, ostype or
            // ismobile key throws JSONException before LoadingDialog.show, so no dialog appears
            // and no upload starts. The full userinfo object is also passed to FileUploadThread.
            String picturePath = data.getStringExtra("path");
            Map<String, String> params = new HashMap<>();
            try {
                JSONObject userinfo = new JSONObject(pendingImageParams);
                params.put("token", userinfo.getString("token"));
                params.put("uuid", userinfo.getString("uuid"));
                params.put("ostype", userinfo.getString("ostype"));
                params.put("ismobile", userinfo.getString("ismobile"));
                LoadingDialog.show(this);
                FileUploadThread uploadThread = new FileUploadThread(this, picturePath, params, userinfo);
                uploadThread.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // ---------------------------------------initView------------------------------------------------

    private void init() {
        backView = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        actionButton = (ImageView) findViewById(R.id.action);

        sureButton = (TextView) findViewById(R.id.sureBtn);
        searchView = (ClearEditText) findViewById(R.id.searchView);
        maskView = (LinearLayout) findViewById(R.id.mask);
        // mutate() gives this view its own drawable, so alpha 200 of 255 does not change other
        // views sharing the same background resource.
        maskView.getBackground().mutate().setAlpha(200);
        actionButton.setOnClickListener(new ButtonClickListener());
        titleView.setText("");
        backView.setOnClickListener(new BackClickListener(AppWebActivity.this));
        //webView Frame
        webViewFrame = (FrameLayout) findViewById(R.id.webViewFrame);
        // The WebView is created in code with the activity as context and added to the frame;
        // onDestroy destroys it and releases the reference.
        webView = new WebView(this);
        webViewFrame.addView(webView);
        //页面无法访问的相关View
        niuniuIcon = (ImageView) findViewById(R.id.iv_niuniu);
        noOrderButton = (Button) findViewById(R.id.btn_no_order);
        noOrderText = (TextView) findViewById(R.id.tv_no_order_lineone);
        niuniuIcon.setVisibility(View.INVISIBLE);
        noOrderButton.setVisibility(View.GONE);
        noOrderText.setVisibility(View.INVISIBLE);

        // An empty address goes straight to the error page, so no client, chrome client or bridge
        // is ever attached.
        if (Utils.isEmpty(url)) {
            // 404
            showErrorPage();
        } else {
            initWebView();
        }

        // 秒杀专题
        if (!Utils.isEmpty(url) && url.contains("seckill/index.html")) {
            // Posted rather than called directly, so it runs from the message queue after the
            // current lifecycle callback returns, and startLoading's isRunning check applies at
            // that later point.
            messageHandler.obtainMessage(MSG_SHOW_LOADING, true).sendToTarget();
        }
        // The tracked parameter is the address without its query. For example, ".../a.html?x=1"
        // becomes ".../a.html", and an address with no "?" is used whole.
        boolean isTrack = getIntent().getExtras().getBoolean("track", false);
        if (isTrack && !Utils.isEmpty(url)) {
            int i = url.lastIndexOf("?");
            String param = "";
            if (i == -1) {
                param = url;
            } else
                param = url.substring(0, i);
            Track track = new Track(2);
            track.setEventID("visit_promotions_web_activity");
            track.setParam(param);
            TrackUtils.onTrack(track);
        }
    }

    /**
     * H5页面展示
     */
    private void initWebView() {
        // Clients and the bridge are attached before loadUrl, so the first page already sees the
        // JavaScript object named "FNJSBridge" and reports through both clients.
        webView.setWebViewClient(webViewClient);// 设置自定义web客户端
        webView.setWebChromeClient(chromeClient);
        webView.addJavascriptInterface(jsBridge, "FNJSBridge");// 注册JS交互的接口
        jsBridge.setContext(this);
        webView.clearCache(true);
        webSettings = webView.getSettings();
        String defaultUA = webSettings.getUserAgentString();
        // Uses LOAD_DEFAULT when H5Helper.getNetworkType returns 1 and LOAD_CACHE_ELSE_NETWORK for
        // any other value.
        if (H5Helper.getNetworkType(this) == 1) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //缓存设置
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(webViewCachePath);
        webSettings.setAppCacheEnabled(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // The stock user agent read earlier is kept, and Utils.getUserAgent is appended after a
        // space, so the server sees both parts.
        webSettings.setUserAgentString(defaultUA + " " + Utils.getUserAgent(this));

        webView.loadUrl(url);
    }


    /**
     * 页面无法访问显示
     */
    private void showErrorPage() {
        // Used for an empty address and for MSG_SHOW_ERROR. It hides the WebView, shows the three
        // placeholder views and wires the button to HomeClickListener.
        webView.setVisibility(View.GONE);
        niuniuIcon.setVisibility(View.VISIBLE);
        noOrderText.setVisibility(View.VISIBLE);
        noOrderButton.setVisibility(View.VISIBLE);
        noOrderText.setText("抱歉~页面无法访问...\n让牛牛带你一起逛逛吧");
        titleView.setText("页面无法访问");

        noOrderButton.setOnClickListener(new HomeClickListener(AppWebActivity.this));
    }

    /**
     * 从js触发的按钮
     */
    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The track event is sent on every click, whatever the button type. The tag must be a
            // JsNavigationBtn, which the handler sets.
            Track track = new Track(2);
            track.setEventID("mbook01");
            TrackUtils.onTrack(track);
            JsNavigationBtn btn = (JsNavigationBtn) view.getTag();
            //----------------按钮类型添加更多功能--------------
            if (3 == btn.getBtn_type()) {
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    showMorePopup();
                }
            }
            //----------------直接执行按钮功能
            if (2 == btn.getBtn_type()) {
                JsBtnValue jsBtnValue = btn.getList().get(0).getReq_value();
                shareFromButton(jsBtnValue);
            }
        }
    }

    /**
     * Maps JsBtnValue fields straight to ShareActivity extras, with isStore passed as a string.
     */
    private void shareFromButton(JsBtnValue jsBtnValue) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("url", jsBtnValue.getShareContentUrl());
        intent.putExtra("imageSource", jsBtnValue.getShareImageUrl());
        intent.putExtra("title", jsBtnValue.getShareTitle());
        intent.putExtra("content", jsBtnValue.getShareContent());
        intent.putExtra("isAddTitle", "" + isStore);// 分享到朋友圈所用
        startActivity(intent);
    }

    /**
     * 点击More弹出内容
     */
    private void addMoreMenu(JsNavigationBtn btns) {
        // Rebuilt every time a type-3 button config arrives, replacing any earlier popup. The icon
        // address gets "_3.png" appended, each row carries its JsBtnItem as its tag, and all rows
        // share navClickListener.
        View menu = LayoutInflater.from(this).inflate(R.layout.layout_web_more, null);
        LinearLayout pop_btns = (LinearLayout) menu.findViewById(R.id.btns);
        boolean bFirst = false;
        for (JsBtnItem btn : btns.getList()) {
            View view = View.inflate(this, R.layout.navigation_btn_item, null);
            ImageView btn_pic = (ImageView) view.findViewById(R.id.btn_pic);
            TextView btn_txt = (TextView) view.findViewById(R.id.btn_txt);
            imageLoader.display(btn_pic, btn.getIcon_url() + "_3.png");
            btn_txt.setText(btn.getName());
            view.setTag(btn);
            view.setOnClickListener(navClickListener);
            TextView layout = new TextView(this);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            layout.setBackgroundDrawable(getResources().getDrawable(R.color.color_d5d5d5));
            // bFirst puts a one-pixel divider before every row except the first, so three items
            // give item, divider, item, divider, item.
            if (bFirst) {
                pop_btns.addView(layout);
            } else {
                bFirst = true;
            }
            pop_btns.addView(view);
        }
        morePopup = new PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * A single instance shared by the popup rows and the single action button, each of which
     * stores its JsBtnItem as the view tag.
     */
    View.OnClickListener navClickListener = new NavButtonListener(this);

    /**
     * popwindow弹出
     */
    private void showMorePopup() {
        if (morePopup != null) {
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            // A background drawable is set so that outside touches can dismiss the popup.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            actionButton.getLocationOnScreen(location);
            // Anchored at the button's left edge, half its height below its top: a button at
            // screen y 60 and height 88 places the popup at y 104.
            int offY = actionButton.getHeight() / 2;
            morePopup.showAtLocation(actionButton, Gravity.NO_GRAVITY, location[0], location[1] + offY);
        }
    }

    final void finishIfNeeded() {
        // Two independent checks. The withdrawal check looks at the static url, which is the
        // launch address rather than the page currently shown.
        if (finishOnBack) {
            finish();
        }
        if (url != null && url.contains("my/balance/withdrawal.html")) {
            finish();
        }

    }

    /**
     * WebChromeClient
     */
    class ChromeClient extends WebChromeClient {
        /**
         * Inside this inner class setTitle resolves to the activity's setTitle(String), which
         * writes only titleView and leaves its visibility alone, unlike MSG_TITLE.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.getInstance().e(TAG + " ====> setWebChromeClient onReceivedTitle title = " + title);
            setTitle(title);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            openFileChooser(uploadFile, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            // A new chooser opens only when no earlier callback is still pending.
            if (fileCallback == null) {
                fileCallback = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), REQUEST_CODE_FILE);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, "");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // Any older pending callback is answered with null before being replaced, so only one
            // stays outstanding. Returning true tells the WebView the app handles the request;
            // fileChooserParams is not read.
            if (null != fileCallbackArray) {
                fileCallbackArray.onReceiveValue(null);
            }
            fileCallbackArray = filePathCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), REQUEST_CODE_FILE);

            return true;
        }


    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Does nothing until init has assigned titleView.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * 返回的handler
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {
        /**
         * Inside this class `this` is the MessageHandler itself, so the listeners built below with
         * `this` receive the handler rather than this field.
         */
        final AppWebActivity activity = AppWebActivity.this;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TITLE: // 标题
                    if (null != titleView) {
                        // A null obj yields an empty title. "找不到网页" is replaced with the same text
                        // showError uses, and the text title is shown while the icon is hidden, so
                        // MSG_TITLE_ICON's icon disappears again.
                        String title = "";
                        if (null != msg.obj) {
                            title = msg.obj.toString();
                            if (title.equals("找不到网页")) {
                                title = "页面无法访问";
                            }
                        }
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                        titleIcon.setVisibility(View.GONE);
                    }
                    break;
                case MSG_ACTION_BUTTON: // 标题右侧按钮
                case MSG_ACTION_BUTTON_MORE:
                    // A null obj hides both buttons, an empty string hides only the action button,
                    // and a parse result of null or a null list hides it as well. Otherwise
                    // btn_type picks the style: 2 a single icon, 3 the more menu, 1 a text button.
                    if (msg.obj == null) {
                        actionButton.setVisibility(View.GONE);
                        sureButton.setVisibility(View.GONE);
                    } else {
                        String btnJson = msg.obj.toString();
                        if (TextUtils.isEmpty(btnJson)) {
                            actionButton.setVisibility(View.GONE);
                        } else {
                            JsNavigationBtn jsNavigationBtn = BooleanParser.getInstance().fromJson(btnJson, JsNavigationBtn.class);
                            if (null != jsNavigationBtn) {
                                // Updated before the list check, so the share flag follows the
                                // latest config even when the list is null.
                                isStore = jsNavigationBtn.getIsStore();
                                if (null == jsNavigationBtn.getList()) {
                                    actionButton.setVisibility(View.GONE);
                                    actionButton.setOnClickListener(null);
                                } else {
                                    actionButton.setVisibility(View.VISIBLE);
                                    // For type 2 with a non-empty list, setSingleActionButton then
                                    // swaps this tag for the first JsBtnItem and this listener for
                                    // navClickListener.
                                    actionButton.setOnClickListener(new ButtonClickListener());
                                    actionButton.setTag(jsNavigationBtn);
                                    //---------------------------------------设置导航栏按钮------------------------------------
                                    if (2 == jsNavigationBtn.getBtn_type()) {
                                        setSingleActionButton(jsNavigationBtn);
                                    }
                                    //---------------------------------------设置导航栏按钮------------------------------------
                                    if (3 == jsNavigationBtn.getBtn_type()) {
                                        actionButton.setImageResource(R.drawable.detail_editor_icon);
                                        addMoreMenu(jsNavigationBtn);
                                    }
                                    //---------------------------------------设置导航栏按钮------------------------------------
                                    if (1 == jsNavigationBtn.getBtn_type()) {
                                        // Type 1 undoes the visibility set just above and uses
                                        // sureButton instead. When the first item's item_type is
                                        // 7, its name becomes plain text on a transparent
                                        // background; any other value gives the "确定" submit style.
                                        actionButton.setVisibility(View.GONE);
                                        actionButton.setOnClickListener(null);
                                        if (jsNavigationBtn.getList() != null && jsNavigationBtn.getList().size() > 0) {
                                            sureButton.setVisibility(View.VISIBLE);
                                            if (7 == jsNavigationBtn.getList().get(0).getItem_type()) {
                                                sureButton.setText(jsNavigationBtn.getList().get(0).getName());
                                                sureButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                                                sureButton.setTextColor(getResources().getColor(R.color.text_click_black_gray));
                                                sureButton.setTextSize(16);
                                                // item_type类型为7时，使用文字按钮
                                                NavBannerClickListener navBannerClickListener
                                                        = new NavBannerClickListener(this, jsNavigationBtn);
                                                sureButton.setOnClickListener(navBannerClickListener);
                                            } else {
                                                sureButton.setText("确定");
                                                sureButton.setBackgroundResource(R.drawable.detail_shopping_btn_bg);
                                                sureButton.setTextColor(getResources().getColor(R.color.white));
                                                sureButton.setTextSize(20);
                                                sureButton.setOnClickListener(new SearchButtonListener(this));
                                            }
                                        }

                                    }
                                }
                            } else {
                                actionButton.setVisibility(View.GONE);
                                actionButton.setOnClickListener(null);
                            }
                        }
                    }
                    break;
                case TYPE_TOAST:
                    // Always shows the same string resource and ignores msg.obj.
                    Toast.makeText(AppWebActivity.this.getBaseContext(), R.string.sec_kill_alarm_cancel_msg, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SEARCH_HINT:
                    if (null != msg.obj) {
                        searchView.setHint(msg.obj.toString());
                    }
                    break;
                case MSG_LOAD_URL:
                    String urls = (String) msg.obj;
                    // Guards against messages arriving after onDestroy has set webView to null.
                    if (webView != null) {
                        webView.loadUrl(urls);
                    }
                    break;
                case MSG_REFRESH_MESSAGES:
                    CityManager.getInstance().notifyObservers();
                    break;
                case MSG_CHANNEL:
                    // Checks the static url, not msg.obj, for the channel marker.
                    checkChannelId(url, msg.obj);
                    break;
                case MSG_DISMISS_LOADING: // 取消加载框
                    // removeMessages drops queued messages with the same code, so a burst of
                    // dismiss or show requests takes effect once.
                    messageHandler.removeMessages(msg.what);
                    dismissLoading();
                    break;
                case MSG_DIAL:
                    // ACTION_DIAL only opens the dialer with the number filled in, using msg.obj
                    // as the URI, so no call is placed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg.obj.toString())));
                    break;
                case MSG_SHOW_LOADING: // 显示加载框
                    // The popup is closed before the loading dialog appears.
                    if (morePopup != null) {
                        morePopup.dismiss();
                    }
                    messageHandler.removeMessages(msg.what);
                    startLoading();
                    break;
                case MSG_SHOW_SEARCH:
                    showSearchBar();
                    // The JS value is kept on sureButton as its tag next to the submit listener
                    // that showSearchBar attaches.
                    sureButton.setTag(msg.obj);
                    break;
                case MSG_TITLE_ICON://设置标题icon
                    titleIcon.setVisibility(View.VISIBLE);
                    // Shows the icon without hiding the text title; only MSG_TITLE hides the icon
                    // again.
                    imageLoader.display(titleIcon, (String) msg.obj);
                    break;
                case MSG_SHOW_TITLE: // 显示标题
                    showTitleBar();
                    break;
                case MSG_FINISH_ON_BACK: // 返回时关闭页面
                    finishOnBack = true;
                    break;
                case MSG_SHOW_ERROR: // 网页错误
                    showErrorPage();
                    break;
                case MSG_SYNC_COOKIES:
                    H5Helper.syncH5Cookies(AppWebActivity.this);//-------同步H5Cookies
                    break;
                case MSG_SHARE:
                    String way_to_share = (String) msg.obj;
                    shareByJs(way_to_share);
                    break;
                case MSG_PICK_IMAGE:
                    String imageParams = (String) msg.obj;
                    openImageSelect(imageParams);
                    break;
                case MSG_WEBIM_IMAGE:
                    LoadingDialog.dismiss();
                    // This local url shadows the static field. Loading a javascript: URL runs the
                    // call in the current page, so obj "abc" becomes
                    // javascript:webimSendImgCallback('abc');.
                    String url = "javascript:webimSendImgCallback('" + (String) msg.obj + "');";
                    webView.loadUrl(url);
                    break;
                case MSG_SHARE_BUTTON:
                    String btnValueJson = (String) msg.obj;
                    // Unparseable JSON that gives null is skipped without sharing.
                    JsBtnValue jsBtnValue = BooleanParser.getInstance().fromJson(btnValueJson, JsBtnValue.class);
                    if (null != jsBtnValue) {
                        shareFromButton(jsBtnValue);
                    }
                    break;
                case MSG_BACK_BUTTON:
                    if (null != msg.obj) {
                        backButton = (BackButton) msg.obj;
                    }
                    break;
                default:
                    // Any unlisted code reloads the page the WebView is showing now.
                    webView.loadUrl(webView.getUrl());
                    break;
            }
        }
    }

    private void openImageSelect(String imageParams) {
        // Stored before launching the picker so onActivityResult can build the upload parameters;
        // a second request before the result overwrites it.
        pendingImageParams = imageParams;
        Intent intent = new Intent(this, UserImgSelectActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_CODE_IMAGE_SELECT);
    }

    private void shareByJs(String way_to_share) {
        try {
            JSONObject json = new JSONObject(way_to_share);
            // Only way_to_share 1 is handled and other values are ignored. A missing req_value or
            // share key throws JSONException, which is caught, so nothing is shared.
            if (1 == json.getInt("way_to_share")) {// 微信朋友圈
                isShareWithTitle = false;
                JSONObject shareJson = json.getJSONObject("req_value");
                shareJson.getString("url");
                String title = shareJson.getString("shareTitle");
                String content = shareJson.getString("shareContent");
                // This local url shadows the static field and holds shareContentUrl, which becomes
                // the shared link.
                String url = shareJson.getString("shareContentUrl");
                String imageUrl = shareJson.getString("shareImageUrl");
                LibMgrOfUMShare.UMShareData shareData = new LibMgrOfUMShare.UMShareData();
                shareData.url = url;
                shareData.title = title;
                shareData.content = content;
                shareData.isAdd = "0";
                shareData.imageUri = imageUrl;
                // The share library is initialised with false before performShareOfWXCircle is
                // called, and isAdd is fixed to "0".
                LibMgrOfUMShare.getInstance(AppWebActivity.this).init(false);
                ShareResultListener resultListener = new ShareResultListener(AppWebActivity.this);
                LibMgrOfUMShare.getInstance(AppWebActivity.this).performShareOfWXCircle(shareData, resultListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回键监听
     */
    @Override
    public void back() {
        // A page opened from the seckill entry starts MainActivity before finishing; all others
        // just finish.
        if (isSeckill) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * 开始加载框
     */
    public void startLoading() {
        // Shows the dialog with a 5000 ms timeout, and only while isRunning is true.
        if (isRunning) {
            LoadingDialog.showWithTimeout(this, 5000L);
        }
    }


    /**
     * 取消加载框
     */
    public boolean dismissLoading() {
        // Always reports true.
        LoadingDialog.dismiss();
        return true;
    }

    //    -----------------------------------------标题栏切换----------------------------------------

    /**
     * 展示成搜索样式
     */
    private void showSearchBar() {
        // Hides the title and action button and gives sureButton the submit style, but leaves
        // sureButton's visibility and isSearchMode to setSearchMode.
        titleView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchView.setFocusChangeListener(new ClearTextListener(AppWebActivity.this));
        sureButton.setText("确定");
        sureButton.setBackgroundResource(R.drawable.detail_shopping_btn_bg);
        sureButton.setTextColor(getResources().getColor(R.color.white));
        sureButton.setTextSize(20);
        sureButton.setOnClickListener(new SearchSubmitListener(AppWebActivity.this));                ///设置了点击监听
    }

    /**
     * 展示成标题样式
     */
    final void showTitleBar() {
        // Also leaves search mode, which hides the keyboard and the mask.
        titleView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        setSearchMode(false);
    }


    /**
     * 切换搜索的模式
     *
     * @param isSearchMode
     */
    final void setSearchMode(boolean isSearchMode) {
        // Entering search mode shows the submit button and a mask over the page. Leaving it hides
        // the keyboard and moves focus to backView, so the search field loses focus; the field is
        // updated last.
        if (isSearchMode) { // 进入搜索模式
            sureButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
        } else { // 回到原样式
            Utils.hideKeyboard(this);
            searchView.clearFocus();
            Utils.requestFocusView(backView);
            sureButton.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
        this.isSearchMode = isSearchMode;
    }


    /**
     * @param loadUrl 目标url
     * @param msgObj  js传递过来的值
     */
    private void checkChannelId(String loadUrl, Object msgObj) {
        // The first time the address contains "channelId", for example "...?channelId=5", the flag
        // flips to false; later calls change nothing.
        boolean isChannelSign = loadUrl != null && loadUrl.contains("channelId");
        if (isChannelPending && isChannelSign) {
            isChannelPending = false;
        }
    }

    //---------------------------------------设置导航栏按钮---------------------------------------------
    private void setSingleActionButton(JsNavigationBtn btn) {
        ArrayList<JsBtnItem> list = btn.getList();
        // An empty or null list leaves the button exactly as the handler set it. Otherwise the
        // first item's icon gets "_3.png" appended, so ".../share" loads ".../share_3.png".
        if (!StringHelper.getInstance().isEmpty(list)) {
            JsBtnItem jsBtnItem = list.get(0);
            //加尺寸
            imageLoader.display(actionButton, jsBtnItem.getIcon_url() + "_3.png");
            actionButton.setTag(jsBtnItem);
            actionButton.setOnClickListener(navClickListener);
        }
    }

}
