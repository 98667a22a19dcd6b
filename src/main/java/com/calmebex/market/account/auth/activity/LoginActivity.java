/*
 * Runs the login screen: it reads launch extras, builds the form, enables the login button only
 * when the required fields hold text, and sends the credentials to UserApi. A login tap first runs
 * login() to check the fields and the network. It then calls prepareLogin(), which fetches an
 * account token through MiscRequestManager when the stored one is empty, and otherwise calls
 * doLogin() straight away. QQ and WeChat login start WXEntryActivity, and their result comes back
 * as a ResponseData posted on the Dispatcher, which onEventMainThread matches by action and what.
 * The userName field, not the username box, holds the name that is sent, so a masked default name
 * can still be submitted.
 */
package com.calmebex.market.account.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.Dispatcher;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExEventBusIble;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.NetUserInfo;
import com.calmebex.market.common.lib.LibMgrOfAuthWeiXin;
import com.calmebex.market.common.oldBase.CalmebexActivity;
import com.calmebex.market.common.request2.CaptchaManager;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.wxapi.WXEntryActivity;
import com.calmebex.switcher.FNSwitcher;

/**
 * 登陆页
 */
public class LoginActivity extends CalmebexActivity implements View.OnClickListener, ExEventBusIble {

    /**
     * Used as the prefix for the third-login action and extra keys, as the log tag and as the key
     * for the BitmapUtils instance.
     */
    public static final String TAG = LoginActivity.class.getName();

    /**
     * Action string written by postThirdLoginResult and matched in onEventMainThread; both sides
     * must use this same constant.
     */
    public static final String THIRD_LOGIN_ACTION = TAG + "third_login";

    /**
     * Phone number passed in at launch; when present it is put in the username box in place of the
     * masked last-login name.
     */
    public static final String EXTRA_REGIST_PHONE_NUM = "regist_phone_num";
    public static final String EXTRA_RESULT_MESSAGE = TAG + "result_message";
    /**
     * Set to true by startLogin; when it is true, onLoginSuccess skips the shop cart count
     * refresh.
     */
    public static final String EXTRA_SHOW_RESULT = TAG + "result_message";

    /**
     * Compared with responseData.resultCode in onEventMainThread: 0 completes the login and -1
     * shows the bind failure toast, while any other value only re-enables the third-party buttons.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NO_CHANGE = -1;
    public static final int RESULT_ERROR = -1;
    /**
     * Sent as the message's what value and checked together with THIRD_LOGIN_ACTION, so an event
     * needs both to match.
     */
    private static final int REQUEST_THIRD_LOGIN = 1001;
    public static final int AUTH_TYPE_PASSWORD = 0;
    public static final int AUTH_TYPE_SMS = 1;
    public static final int FLAG_ACCOUNT_SETTING = 0x0A01;

    private FNSwitcher pwdSwitcher;
    /**
     * Overwritten in exInitBundle from the "url" extra, so it may be null; onLoginSuccess opens it
     * in AppWebActivity only when it is non-null and non-empty.
     */
    private String returnUrl = ""; // 登录成功返回页面
    /**
     * Passed to both UserApi.login and completeLogin; initView sets it to true through
     * setAutoLoginChecked so the checkbox image matches it.
     */
    private boolean autoLoginChecked;
    /**
     * Real account name sent to the server; it starts as the last login name and the username
     * watcher replaces it only with typed text that has no "*".
     */
    private String userName;

    private LinearLayout thirdLoginFrame;
    private TextView qqLoginView;
    private TextView weixinLoginView;
    private ClearEditText authCodeEdit;
    private View authCodeContainer;

    private View smsLine; //分割线
    private RelativeLayout smsContainer;
    private ClearEditText smsContentEdit;
    TextView sendSmsButton;
    /**
     * Created in initView, started in exInitAfter and restarted each time an SMS code is
     * requested.
     */
    private CountdownTimer smsCountdown;

    private LinearLayout warnLoginContainer;
    private boolean showResultFlag;
    private TextView warnLoginText;

    private TextView registerButton;
    private TextView loginButton;
    private TextView forgetPwdButton;
    ImageView authCodeImage, changeCodeImage;
    ClearEditText usernameEdit, passwordEdit;
    private View autoLoginView;
    private ImageView autoLoginImage;

    /**
     * BitmapUtils with disk and memory caches turned off; it is released and set to null in
     * onDestroy.
     */
    com.lidroid.xutils.BitmapUtils progressHelper;

    boolean loginReady = true;
    /**
     * Read from the "isFinishToHome" extra; when true, both the back key and a successful login
     * open MainActivity with flag 2.
     */
    boolean finishToHome = false;

    /**
     * Replaced in exInitBundle by an extra that may be missing, so initView checks it for both
     * null and empty.
     */
    private String registPhoneNum = "";

    /**
     * Starts this screen for a result with EXTRA_SHOW_RESULT set; on success the caller gets
     * RESULT_OK with the tabIndex, content and title extras that were passed in echoed back.
     */
    public static void startLogin(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_RESULT, true);
        ActivityNavigator.getInstance().startForResult(activity, LoginActivity.class, bundle, requestCode);
    }

    /**
     * 发送第三方登录结果
     */
    public static void postThirdLoginResult(int resultCode, String result) {
        // Static, so the third-party login flow can report back without a reference to this
        // activity; the action and what values pair the event with the check in onEventMainThread.
        ResponseData responseData = Dispatcher.getInstance().obtainMessage(THIRD_LOGIN_ACTION, REQUEST_THIRD_LOGIN);
        responseData.resultCode = resultCode;
        responseData.result = result;
        Dispatcher.getInstance().post(responseData);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        // 导航设置
        showFNNavigationBar();
        setTitle(getResources().getString(R.string.login));
        // Replaces the default back handling of the navigation bar's left view with
        // LoginBackClickListener.
        getFNNavigationBar().getLeftView().setOnClickListener(new LoginBackClickListener(this));
    }

    @Override
    protected int exInitLayout() {
        return R.layout.login_layout;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(null, null, this);
        returnUrl = getIntent().getStringExtra("url");
        finishToHome = getIntent().getBooleanExtra("isFinishToHome", false);
        showResultFlag = getIntent().getBooleanExtra(EXTRA_SHOW_RESULT, false);
        // The value is null when the extra is absent, which replaces the empty-string default.
        registPhoneNum = getIntent().getStringExtra(EXTRA_REGIST_PHONE_NUM);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        progressHelper = Utils.createBitmapUtils(this, TAG);
        progressHelper.configDiskCacheEnabled(false);
        progressHelper.configMemoryCacheEnabled(false);
        // The same page id "30" is sent with the QQ and WeChat click tracking in onClick.
        pageId = "30";
        initView();
        //登陆页跟踪
        Track track = new Track(2);
        track.setEventID("35");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Runs after exInitView, so initView has already created smsCountdown; calling this
        // earlier would dereference null.
        smsCountdown.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When finishToHome is set, MainActivity is launched before back() closes this screen, and
        // the key event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (finishToHome) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
            }
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only logs; third-party login results arrive through onEventMainThread, not here.
        Logger.getInstance().e(TAG + " ====> onActivityResult resultCode = " + resultCode + " / requestCode = " + requestCode);
    }

    @Override
    protected void onDestroy() {
        // Releases the image loader before the base class tears down, and drops the reference so
        // it is not used again.
        Utils.releaseBitmapUtils(progressHelper);
        progressHelper = null;
        super.onDestroy();
    }

    @Override
    public void back() {
        Utils.hideSoftInput(this);
        super.back();
    }

    private void initView() {
        // May be empty for a first login; this decides below whether focus goes to the username
        // box or the password box.
        userName = FNApplication.getInstance().getAccount().getLastLoginUserName();
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.container), this);

        registerButton = (TextView) findViewById(R.id.register);
        registerButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        // Stays disabled until a text watcher finds the required fields filled.
        loginButton.setEnabled(false);
        forgetPwdButton = (TextView) findViewById(R.id.forget_pwd);
        forgetPwdButton.setOnClickListener(this);
        //用户名和密码
        usernameEdit = (ClearEditText) findViewById(R.id.username);
        passwordEdit = (ClearEditText) findViewById(R.id.password);
        usernameEdit.setOnTextWatcher(new UsernameTextWatcher());
        passwordEdit.setOnTextWatcher(new PasswordTextWatcher());
        //验证码
        authCodeImage = (ImageView) findViewById(R.id.auth_code_img);
        changeCodeImage = (ImageView) findViewById(R.id.change_code);
        changeCodeImage.setOnClickListener(this);
        authCodeContainer = findViewById(R.id.auth_code_container);
        // The captcha row stays hidden until showAuthCodeInput reveals it.
        authCodeContainer.setVisibility(View.GONE);
        authCodeEdit = (ClearEditText) findViewById(R.id.auth_code_edit);
        //自动登陆
        autoLoginView = findViewById(R.id.auto_login);
        autoLoginView.setOnClickListener(this);
        autoLoginImage = (ImageView) findViewById(R.id.auto_login_img);
        // The watcher is attached before this text is set, so setText fires it: a registered
        // number such as 13800000000 becomes userName, while a masked default contains "*" and
        // leaves userName as the stored name.
        if (registPhoneNum != null && !"".equals(registPhoneNum)) {
            usernameEdit.setText(registPhoneNum);
        } else {
            usernameEdit.setText(getDefaultUserName());
        }
        usernameEdit.setOnKeyListener(new UsernameClearOnKeyListener(this));
        setAutoLoginChecked(true);
        //短信登陆
        smsLine = findViewById(R.id.v_line_sms);
        smsContainer = (RelativeLayout) findViewById(R.id.auth_sms_container);
        smsContentEdit = (ClearEditText) findViewById(R.id.cet_sms_content);
        sendSmsButton = (TextView) findViewById(R.id.tv_sms_send);
        warnLoginContainer = (LinearLayout) findViewById(R.id.ll_warn_login);
        warnLoginText = (TextView) findViewById(R.id.tv_warn_login);
        sendSmsButton.setOnClickListener(this);
        // Countdown of 59 whose ticks go to LoginCountdownListener.
        smsCountdown = new CountdownTimer(59, new LoginCountdownListener(this));
        //第三方登录
        thirdLoginFrame = (LinearLayout) findViewById(R.id.thirdLoginFrame);
        qqLoginView = (TextView) findViewById(R.id.ll_tv_qq);
        qqLoginView.setOnClickListener(this);
        weixinLoginView = (TextView) findViewById(R.id.ll_tv_weixin);
        weixinLoginView.setOnClickListener(this);
        // Reads the WeChat app id and secret from the manifest metadata; the WeChat button is
        // hidden when the library reports that WeChat does not exist on the device.
        String appId = AppInfo.getInstance().getMetaData(mContext, "WEIXIN_APPID");
        String appSecret = AppInfo.getInstance().getMetaData(mContext, "WEIXIN_APPSECRET");
        LibMgrOfAuthWeiXin.getInstance().init(mActivity, appId, appSecret);
        if (!LibMgrOfAuthWeiXin.getInstance().exists()) {
            weixinLoginView.setVisibility(View.GONE);
        }
        // On the channel that isRTChannel reports, the whole third-party login row is hidden,
        // including QQ.
        if (Utils.isRTChannel(this)) {
            thirdLoginFrame.setVisibility(View.GONE);
        }
        // 密码输入框和键盘是否自动获得焦点
        if (StringHelper.getInstance().isEmpty(userName)) {
            usernameEdit.requestFocus();
            usernameEdit.requestFocusFromTouch();
            Utils.showSoftInput(this);
        } else {
            passwordEdit.requestFocus();
            passwordEdit.requestFocusFromTouch();
            Utils.showSoftInput(this);
        }
        //输入密码是否可现实
        pwdSwitcher = (FNSwitcher) findViewById(R.id.tb_pwd);
        pwdSwitcher.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    /**
     * Picks the masking routine by format: maskPhoneNumber when the stored name is a phone number
     * and maskUserName otherwise. The result is only displayed, and userName keeps the full value.
     */
    private String getDefaultUserName() {
        String name = userName;
        if (Utils.isPhoneNumber(name)) {
            name = Utils.maskPhoneNumber(name);
        } else {
            name = Utils.maskUserName(name);
        }
        return name;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Built for every click but sent only from the QQ and WeChat branches.
        Track track = new Track(1);
        switch (view.getId()) {
            case R.id.register://注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login://登陆
                Utils.hideSoftInput(this);
                login();
                break;
            case R.id.change_code://验证码旁的图标
                refreshAuthCode();
                break;
            case R.id.auto_login://IMG 自动登陆选项
                toggleAutoLogin();
                break;
            case R.id.forget_pwd://忘记密码
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_sms_send://发送校验码
                // Checks and sends the userName field rather than the box text, so a masked
                // default still targets the stored account; it returns instead of breaking because
                // nothing follows the switch.
                if (StringFormatUtils.isEmpty(userName)) {
                    ToastUtils.showShortToastRes(R.string.input_username_toast);
                    usernameEdit.requestFocus();
                    return;
                }
                sendSmsCode(userName);
                break;
            case R.id.ll_tv_qq:
                // Disabled to block repeated taps; onEventMainThread re-enables it when a
                // third-party result arrives. The second argument selects the provider: 2 for QQ
                // and 1 for WeChat.
                qqLoginView.setEnabled(false);
                WXEntryActivity.startAuthLogin(LoginActivity.this, 2);
                track.setPage_col("6074").setPage_id("30").setTrack_type("2");
                TrackUtils.onTrack(track);
                break;
            case R.id.ll_tv_weixin:
                weixinLoginView.setEnabled(false);
                // Cancels any pending WeChat login before a new one starts.
                LibMgrOfAuthWeiXin.getInstance().cancelLogin();
                WXEntryActivity.startAuthLogin(LoginActivity.this, 1);
                track.setPage_col("6075").setPage_id("30").setTrack_type("2");
                TrackUtils.onTrack(track);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the login button state and the userName field in step with the username box.
     */
    class UsernameTextWatcher implements ClearEditText.OnTextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            updateLoginButtonState();
            // Text with "*" is treated as the masked default and ignored, so "138****0000" leaves
            // userName unchanged; clearing the box sets userName to "", and login() then asks for
            // a name.
            if (!usernameEdit.getText().toString().trim().contains("*"))
                userName = usernameEdit.getText().toString().trim();
        }
    }

    /**
     * Re-checks the login button whenever the password changes.
     */
    class PasswordTextWatcher implements ClearEditText.OnTextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            updateLoginButtonState();
        }
    }

    /**
     * Without the SMS row, a non-blank username and password are enough to enable the button. With
     * the SMS row visible, the SMS code must also be non-empty, and that field is not trimmed.
     * This method runs only from the two text watchers.
     */
    private void updateLoginButtonState() {
        if (StringHelper.getInstance().isNotEmpty(usernameEdit.getText().toString().trim())
                && StringHelper.getInstance().isNotEmpty(passwordEdit.getText().toString().trim())
                && smsContainer.getVisibility() != View.VISIBLE) {
            loginButton.setEnabled(true);
        } else if (StringHelper.getInstance().isNotEmpty(usernameEdit.getText().toString().trim())
                && StringHelper.getInstance().isNotEmpty(passwordEdit.getText().toString().trim())
                && smsContainer.getVisibility() == View.VISIBLE
                && StringHelper.getInstance().isNotEmpty(smsContentEdit.getText().toString())) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * 登陆前校验
     */
    private void login() {
        // Takes a local copy of the real name from the field rather than the box; the password is
        // read untrimmed, unlike in the button check.
        final String userName = this.userName;
        final String password = passwordEdit.getText().toString();
        final String authCode = authCodeEdit.getText().toString();
        final String smscontent = smsContentEdit.getText().toString();
        // Checks run in order and the first failure shows a toast and focuses its field; the
        // captcha and SMS code are required only while their rows are visible, and the network is
        // checked last, right before prepareLogin.
        if (StringFormatUtils.isEmpty(userName)) {
            ToastUtils.showShortToastRes(R.string.input_username_toast);
            usernameEdit.requestFocus();
        } else if (StringFormatUtils.isEmpty(password)) {
            ToastUtils.showShortToastRes(R.string.input_password_toast);
            passwordEdit.requestFocus();
        } else if (authCodeContainer.getVisibility() == View.VISIBLE && StringFormatUtils.isEmpty(authCode)) {
            ToastUtils.showShortToastRes(R.string.input_auth_code_error_toast);
            authCodeEdit.requestFocus();
        } else if (smsContainer.getVisibility() == View.VISIBLE && StringFormatUtils.isEmpty(smscontent)) {
            ToastUtils.showShortToastRes(R.string.input_auth_code_error_toast);
            smsContentEdit.requestFocus();
        } else if (!H5Helper.isNetworkAvailable(LoginActivity.this)) {
            ToastUtils.showShortToastRes(R.string.net_error);
        } else {
            prepareLogin(userName, password, authCode, smscontent);
        }
    }

    /**
     * 用户登录
     *
     * @param userName    用户名
     * @param password    密码
     * @param authcode    验证码
     * @param smscontent  校验码
     */
    final void doLogin(final String userName, final String password, final String authcode, String smscontent) {
        // Sends the current autoLoginChecked value, and hands every input to LoginResultCallback,
        // which handles the response.
        UserApi.getInstance().login(userName, password, authcode, smscontent, autoLoginChecked, new LoginResultCallback(LoginActivity.this, userName, password, authcode, smscontent));
    }

    /**
     * 登陆成功后处理
     *
     * @param netUserInfo 个人信息
     * @param username    用户名
     * @param password    密码
     */
    final void onLoginSuccess(NetUserInfo netUserInfo, String username, String password, boolean isWXLogin) {
        // Returns with no feedback when the user info or its token is missing, and the screen
        // stays open.
        if (netUserInfo == null || !StringHelper.getInstance().isNotEmpty(netUserInfo.token)) return;
        // Stores the login on the application account before any dialog or navigation, so the
        // account is set up even when the multiple-account dialog appears.
        FNApplication.getInstance().getAccount().completeLogin(netUserInfo, username, password, autoLoginChecked);
        int msgId;
        // A non-numeric or null msgID becomes 0 (Integer.parseInt throws NumberFormatException for
        // both); for example "3" gives 3 and "abc" gives 0.
        try {
            msgId = Integer.parseInt(netUserInfo.msgID);
        } catch (NumberFormatException e) {
            msgId = 0;
        }
        // If isMultiple is 1 or msgId is positive, a dialog is shown and the screen does not
        // finish here; for example isMultiple 0 with msgID "2" still shows the dialog.
        if (netUserInfo.isMultiple == 1 || msgId > 0) {//登陆多个账户
            showMultipleAccountDialog(netUserInfo.isMultiple, msgId, netUserInfo.msgText);
        } else {
            // Either opens MainActivity with flag 2, or sets RESULT_OK for the caller and, when
            // returnUrl is set, opens it in AppWebActivity.
            if (finishToHome) {//首页登陆后装跳
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("tabIndex", getIntent().getIntExtra("tabIndex", 0));
                intent.putExtra("content", getIntent().getStringExtra("content"));
                intent.putExtra("title", getIntent().getStringExtra("title"));
                setResult(RESULT_OK, intent);
                if (returnUrl != null && returnUrl.length() > 0) {
                    Intent returnPageIntent = new Intent(FNApplication.getContext(), AppWebActivity.class);
                    returnPageIntent.putExtra("content", returnUrl);
                    startActivity(returnPageIntent);
                }
            }
            // The cart count is refreshed only when the screen was not opened through startLogin.
            if (!showResultFlag) {
                ShopcartModel.oneInstance().asyncCount();
            }
            Utils.hideSoftInput(LoginActivity.this);
            finish();
        }
    }

    /**
     * 登陆前检查用户是否有token
     *
     * @param userName    用户名
     * @param password    密码
     * @param authcode    验证码
     * @param smscontent  校验码
     */
    final void prepareLogin(final String userName, final String password, final String authcode, String smscontent) {
        // The loading dialog is shown before either branch. With no account token stored, an
        // account request runs first, and LoginRetryCallback keeps the inputs; with a token
        // stored, the login call goes out directly.
        LoadingDialog.show(LoginActivity.this);
        if (StringHelper.getInstance().isEmpty(FNApplication.getInstance().getAccount().token)) {
            LoadingDialog.show(LoginActivity.this);
            MiscRequestManager.getInstance().getAccountRequest(new LoginRetryCallback(LoginActivity.this, userName, password, authcode, smscontent));
        } else {
            doLogin(userName, password, authcode, smscontent);
        }
    }

    /**
     * 多个账户是弹层显示
     *
     * @param isMultiple 是否多个账户登录
     * @param msgId      msgId
     * @param msgText    字符信息
     */
    private void showMultipleAccountDialog(int isMultiple, int msgId, String msgText) {
        // Cannot be dismissed by back or an outside tap, so the user must pick a button; the
        // positive label comes from NetUserInfo.getQueryBtnName, and LoginDialogListener gets
        // isMultiple and msgId to handle the choice.
        new MaterialDialog.Builder(this)
                .title(null)
                .content(msgText)//消息
                .cancelable(false)
                .negativeText("\u786e\u5b9a")
                .negativeColorRes(R.color.color_blue_009688)
                .positiveText(NetUserInfo.getQueryBtnName(isMultiple, msgId))
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new LoginDialogListener(this, isMultiple, msgId))
                .show();
    }

    private void toggleAutoLogin() {
        setAutoLoginChecked(!autoLoginChecked);
    }

    /**
     * Changes the checkbox image and the flag together so they never disagree.
     */
    private void setAutoLoginChecked(boolean checked) {
        if (checked) {
            autoLoginImage.setImageResource(R.drawable.comment_icon_check_on);
        } else {
            autoLoginImage.setImageResource(R.drawable.comment_icon_check_off);
        }
        autoLoginChecked = checked;
    }

    /**
     * Switches the form to captcha mode: the SMS row and its warning are hidden, and a fresh
     * captcha is requested right away.
     */
    final void showAuthCodeInput() {
        smsLine.setVisibility(View.GONE);
        smsContainer.setVisibility(View.GONE);
        warnLoginContainer.setVisibility(View.GONE);
        authCodeContainer.setVisibility(View.VISIBLE);
        refreshAuthCode();
    }

    /**
     * Switches the form to SMS mode and hides the captcha row; the warning text is replaced only
     * by a non-empty message, and otherwise the layout's text stays.
     */
    final void showSmsLoginWarning(String message) {
        authCodeContainer.setVisibility(View.GONE);
        smsLine.setVisibility(View.VISIBLE);
        smsContainer.setVisibility(View.VISIBLE);
        warnLoginContainer.setVisibility(View.VISIBLE);
        if (message != null && !StringUtils.isEmpty(message)) {
            warnLoginText.setText(message);
        }
    }

    /**
     * The countdown restarts before the request is sent, so it runs whatever the outcome of the
     * request; SendCodeCallback receives the reply.
     */
    public void sendSmsCode(String userName) {
        smsCountdown.restart();
        UserApi.getInstance().sendSmsCode(userName, new SendCodeCallback(LoginActivity.this));
    }

    /**
     * 登陆页面点击验证码旁刷新旋转
     */
    public void refreshAuthCode() {
        // When offline it only shows a toast; otherwise it spins the refresh icon and asks
        // CaptchaManager for a new image, which CaptchaLoadCallback receives.
        if (!H5Helper.isNetworkAvailable(LoginActivity.this)) {
            ToastUtils.showShortToastRes(R.string.net_error);
        } else {
            changeCodeImage.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.circle_progress));
            CaptchaManager.getInstance().getCaptchaRequest(null, null, "", 1, new CaptchaLoadCallback(LoginActivity.this));
        }
    }

    @Override
    public boolean onInitEventBus() {
        // Returns true so that this activity takes part in the event bus and onEventMainThread
        // receives posts.
        return true;
    }

    @Override
    public void onEventMainThread(ResponseData responseData) {
        super.onEventMainThread(responseData);
        // Ignores null events, and reacts only when both the action and the what value match a
        // third-party login result.
        if (null == responseData) return;
        if (responseData.action.equals(LoginActivity.THIRD_LOGIN_ACTION) && responseData.what == REQUEST_THIRD_LOGIN) {
            // Re-enables both provider buttons for every result code, because onClick disabled
            // them.
            qqLoginView.setEnabled(true);
            weixinLoginView.setEnabled(true);
            switch (responseData.resultCode) {
                case RESULT_NO_CHANGE:
                    ToastManager.getInstance().show(this, R.string.bind_tip_login_fail);
                    break;
                case RESULT_SUCCESS:
                    // On success the user info is read from the application account, and
                    // onLoginSuccess is called with null username and password.
                    NetUserInfo netUserInfo = FNApplication.getInstance().getAccount().netUserInfo;
                    onLoginSuccess(netUserInfo, null, null, true);
                    break;
            }
        }
    }
}
