/*
 * Signs a user in with a username, a password and, after repeated attempts, a captcha code.
 * onCreate reads an optional redirect url, wires the views and shows the captcha when the fail
 * counter already requires it. A login tap validates the fields and the network.
 * ensureTokenAndLogin then fetches a token first when none is stored, and otherwise sends
 * LoginRequest at once. Replies go to listener objects that get this activity and the credentials.
 * The static loginFailCount is shared by every instance and decides when the captcha appears.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.input.KeyboardUtil;
import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.unused.base.TitleBarActivity;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.unused.view.ToastHelper;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.MaskUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.image.SmartImageView;
import com.wellavia.core.NetworkClient;
import com.wellavia.core.StringUtil;
import com.wellavia.datamodel.valuebean.request.login.AuthCodeRequest;
import com.wellavia.datamodel.valuebean.request.login.LoginRequest;
import com.wellavia.datamodel.valuebean.request.token.TokenRequest;
import com.wellavia.datamodel.valuebean.bean.LoginBean;
import com.wellavia.datamodel.valuebean.bean.myself.MobileMySelf;
import com.rt.market.R;

public class LoginActivity extends TitleBarActivity implements View.OnClickListener {

    TextView loginView;
    private TextView registerView;
    private TextView forgetPwdView;
    ClearEditText usernameEdit;
    ClearEditText passwordEdit;
    SmartImageView captchaImage;
    ImageView changeCodeView;
    private View authCodeContainer;
    private ClearEditText authCodeEdit;

    /**
     * getStringExtra in onCreate replaces this value, so it becomes null when the intent has no
     * url extra.
     */
    String redirectUrl = "";
    private View autoLoginView;
    private ImageView autoLoginImg;
    private boolean autoLogin;

    boolean agreed = true;

    /**
     * Counts sent login requests, capped at 3. Because it is static, it survives leaving and
     * reopening this screen until resetLoginFailCount sets it back to 0.
     */
    private static int loginFailCount = 0; // 登陆失败次数

    /**
     * The checks stop at the first problem, showing its toast and focusing that field; the captcha
     * field is required only while its container is visible. The network check comes last, so
     * nothing is sent offline.
     */
    private void attemptLogin() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String authCode = authCodeEdit.getText().toString();

        if (MaskUtil.isEmpty(username)) {
            ToastHelper.show(R.string.input_username_toast);
            usernameEdit.requestFocus();
        }else if (MaskUtil.isEmpty(password)) {
            ToastHelper.show( R.string.input_password_toast );
            passwordEdit.requestFocus();
        } else if (authCodeContainer.getVisibility() == View.VISIBLE && MaskUtil.isEmpty(authCode)){
            ToastHelper.show(R.string.input_auth_code_error_toast);
            authCodeEdit.requestFocus();
        } else {
            if(!NetworkUtils.isNetworkAvailable( this ) ) {
                ToastHelper.show(R.string.net_error);
            } else {
                ensureTokenAndLogin(username, password, authCode);
            }
        }
    }

    private void toggleAutoLogin() {
        setAutoLoginChecked(!autoLogin);
    }

    /**
     * Runs from onCreate after initViews, because showAuthCode uses authCodeContainer and
     * refreshCaptcha uses changeCodeView, and both are looked up there.
     */
    final void checkAuthCode() {
        if (needAuthCode()) {
            showAuthCode();
        }
    }

    final void showAuthCode() {
        authCodeContainer.setVisibility(View.VISIBLE);
        refreshCaptcha();
    }

    private void incrementLoginFailCount() {
        // The cap holds the value at 3 however many attempts follow: a fourth attempt leaves it at
        // 3, so needAuthCode stays true.
        if (loginFailCount < 3) {
            loginFailCount += 1;
        }
    }

    private boolean needAuthCode(){
        return loginFailCount >= 3;
    }

    /**
     * The dialog is shown before its text and buttons are set, and is made non-cancelable. The
     * second button's label comes from LoginBean for this error type and code, and its listener
     * gets both values.
     */
    private void showErrorDialog( final int errorType, final int errorCode, String msg ) {
        ConfirmDialog dialog = new ConfirmDialog( this );
        dialog.show();
        dialog.setTitleText(null);
        dialog.setMessage(msg);
        dialog.setCancelable( false );
        dialog.setPositiveButton("确定", new LoginErrorConfirmListener(this));

        dialog.setNegativeButton(LoginBean.getQueryBtnName(errorType,errorCode), new LoginErrorQueryListener(this, errorType, errorCode));
    }

    private void doLogin(final String username, final String password, final String authCode) {
        // The counter rises before any reply arrives, so every sent attempt counts whatever its
        // result. Starting from 0, the third request raises it to 3, and from then on needAuthCode
        // is true.
        incrementLoginFailCount();
        LoginRequest request = new LoginRequest(username, password, authCode,autoLogin);
        NetworkClient.getInstance().sendRequest(request, new LoginResponseListener(this, username, password, authCode));
    }

    final void ensureTokenAndLogin(final String username, final String password, final String authCode) {
        // The loading dialog is shown on both paths. Without a stored token, TokenResponseListener
        // receives the credentials in place of an immediate login request.
        LoadingDialog.show(this);
        if(MobileMySelf.get().getToken() == null) {
            LoadingDialog.show(this);
            NetworkClient.getInstance().sendRequest(new TokenRequest(), new TokenResponseListener(this, username, password, authCode));
        } else {
            doLogin(username, password, authCode);
        }
    }

    /**
     * Keeps the checkbox image and the autoLogin flag in step; doLogin sends the flag with each
     * LoginRequest.
     */
    private void setAutoLoginChecked(boolean checked) {
        if (checked) {
            autoLoginImg.setImageResource(R.drawable.protocol_checked);
        } else {
            autoLoginImg.setImageResource(R.drawable.check_normal);
        }
        this.autoLogin = checked;
    }

    /**
     * Static, so other classes can clear the counter without an instance; after a reset, a new
     * screen keeps the captcha container hidden.
     */
    public static void resetLoginFailCount() {
        LoginActivity.loginFailCount = 0;
    }

    private void loadRedirectUrl() {
        redirectUrl = this.getIntent().getStringExtra("url");
    }

    private void initTitleBar() {
        setPageTitle(getResources().getString(R.string.login_calmebex));
        this.getBackView().setOnClickListener(new LoginBackClickListener(this));
    }

    private void initViews() {

        BaseApplication.getInstance().setCurrentActivity( this );

        LayoutUtil.applyLayout((ViewGroup) findViewById(R.id.container), this);

        registerView = (TextView) findViewById(R.id.register);
        registerView.setOnClickListener(this);

        loginView = (TextView) findViewById(R.id.login);
        loginView.setOnClickListener(this);
        // The login button starts disabled; text watchers are attached to both credential fields
        // below.
        loginView.setEnabled(false);

        forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
        forgetPwdView.setOnClickListener(this);

        usernameEdit = (ClearEditText) findViewById(R.id.username);
        passwordEdit = (ClearEditText) findViewById(R.id.password);

        usernameEdit.setOnTextWatcher(new LoginTextWatcher(this));

        passwordEdit.setOnTextWatcher(new LoginTextWatcher(this));

        captchaImage = (SmartImageView) findViewById(R.id.auth_code_img);
        changeCodeView = (ImageView) findViewById( R.id.change_code );
        changeCodeView.setOnClickListener( this );
        authCodeContainer = findViewById( R.id.auth_code_container );
        authCodeContainer.setVisibility( View.GONE );
        authCodeEdit = (ClearEditText)findViewById( R.id.auth_code_edit );

        autoLoginView = findViewById( R.id.auto_login );
        autoLoginView.setOnClickListener( this );
        autoLoginImg = (ImageView) findViewById( R.id.auto_login_img );

        // Prefills the last username typed, as MobileMySelf stores it.
        usernameEdit.setText( MobileMySelf.get().getLastInputUsername() );

        // Auto login starts checked every time the screen opens.
        setAutoLoginChecked(true);

        // A stored username that passes isValidUsername puts focus on the username field, and any
        // other value puts it on the password field; the keyboard is shown in both cases.
        if(StringUtil.isValidUsername(MobileMySelf.get().getLastInputUsername())) {
            usernameEdit.requestFocus();
            usernameEdit.requestFocusFromTouch();
            KeyboardUtil.showKeyboard(this);
        } else {
            passwordEdit.requestFocus();
            passwordEdit.requestFocusFromTouch();
            KeyboardUtil.showKeyboard(this);
        }

    }

    @Override
    protected void closePage(){
        // The keyboard is hidden before the base class closes the page.
        KeyboardUtil.hideKeyboard(this);
        super.closePage();
    }

    public void refreshCaptcha() {
        // When offline, no animation starts and no request is sent.
        if( ! NetworkUtils.isNetworkAvailable( this ) ) {
            ToastHelper.show(R.string.net_error);
            return;
        }

        // The refresh icon starts its spin animation before the request, and AuthCodeListener
        // receives the new captcha.
        changeCodeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.circle_progress ));
        AuthCodeRequest request = new AuthCodeRequest();
        NetworkClient.getInstance().sendRequest( request, new AuthCodeListener(this) );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_code:  //change auth code
                refreshCaptcha();
                break;

            case R.id.auto_login:
                toggleAutoLogin();
                break;

            case R.id.login: {
                // login

                KeyboardUtil.hideKeyboard(this);
                attemptLogin();
                break;
            }
            case R.id.forget_pwd:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;

            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                // The click is recorded after the register screen has been started.
                TrackingUtils.trackClick(this, "5005", null, null, null, null, "1", null, null);
                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.login_layout );

        loadRedirectUrl();
        initTitleBar();
        initViews();
        checkAuthCode();

        // The creation event, onPause and onResume all use one page id.
        TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "35");

    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEnd("35");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.trackPageStart(this,"35");
    }
}
