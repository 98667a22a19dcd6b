/*
 * Lets the user enter a password after a verification step, for either a new account or a reset,
 * as chosen by the "Type" extra. onCreate reads the user name, user type and captcha from extras
 * and switches the labels for reset mode. Confirm calls register for mode 0 and resetPassword
 * otherwise. Each checks the network and the password, then sends a signed request whose callback
 * shows an error dialog or moves on to the login or main screen. Back closes every activity
 * registered with BaseApplication, and the activity also installs itself as the default crash
 * handler, chaining to the one it replaced.
 */
package com.calmebex.market.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.DataListener;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.LoadingDialog;
import com.calmebex.market.view.togglebar.ToggleButton;
import com.wellavia.datamodel.valuebean.bean.EmptyEntity;
import com.wellavia.datamodel.valuebean.bean.LoginBean;
import com.rt.market.R;

import java.util.HashMap;
import java.util.Map;

public class PwdSettingActivity extends BaseActivity implements View.OnClickListener, Thread.UncaughtExceptionHandler {

    private TextView mBackButton;

    private TextView mTitleView;

    private ToggleButton mSwitchPassword;
    ClearEditText mPasswordInput;

    private TextView mActionButton;
    private TextView mConfirmButton;
    private ImageView mAgreeImage;
    private TextView mAgreeLabel;

    private LoadingDialog mLoadingDialog;
    /**
     * 0 registers a new account and 1 resets the password; the value comes from the "Type" extra
     * and defaults to 0.
     */
    private int mMode;

    /**
     * Verification code from the "AuthCode" extra, sent with both register and reset requests.
     */
    private String mCaptcha = null;
    String mUserName = null;
    /**
     * A value of 0 is left out of the reset request.
     */
    private int mUserType;

    /**
     * Starts true and is toggled by the agreement checkbox, which also enables or disables the
     * confirm button.
     */
    private boolean mAgreed = true;

    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * 弹出错误提示的
     */
    private void showErrorDialog(final int errorStatus, final int type, String message) {
        // The dialog is not cancelable, so the user must press a button. Both buttons only dismiss
        // it, and LoginBean picks the negative label from errorStatus and type.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.setTitleText(null);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(LoginBean.getQueryBtnName(errorStatus, type),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog1.dismiss();
                    }
                });
    }

    /**
     * Sends the new password with the captcha to the reset endpoint. If checkPassword returns 1 or
     * 2, a toast is shown and nothing is sent.
     */
    private void resetPassword() {
        // get and check user information first.
        final String password = mPasswordInput.getText().toString();

        if (!NetworkUtils.isNetworkAvailable(PwdSettingActivity.this)) {
            Toast.makeText(PwdSettingActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (NumberFormatUtil.checkPassword(password) == 1 || NumberFormatUtil.checkPassword(password) == 2) {
            Toast.makeText(PwdSettingActivity.this, R.string.input_password_error_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("username", mUserName);
        // userType is only sent when nonzero.
        if (mUserType != 0) {
            params.put("userType", mUserType);
        }
        params.put("password", "");
        params.put("newPassword", password);
        params.put("captcha", mCaptcha);

        // Only the signature result goes to HttpRequest, so every field must be in params before
        // this call.
        String sign = RequestSigner.sign(PwdSettingActivity.this, params);

        HttpRequest request = new HttpRequest(PwdSettingActivity.this, "https://sapp.shop.example/misc/ResetPassword",
                sign, new JsonResponseParser(EmptyEntity.class));

        ApiRequestTask task = new ApiRequestTask();
        task.request(PwdSettingActivity.this, true, request, new DataListener() {

            @Override
            public void onResponse(final Map<String, Object> response) {
                hideLoading();
                ApiRequestTask.HttpData responseData = ApiRequestTask.HttpData.getHttpData(response);
                if (!responseData.isSuccess()) {

                    // On failure the result code, reason type and message go to the error dialog.
                    showErrorDialog(responseData.getResultcode(), responseData.getReason().getType(),
                            responseData.getMessage());

                } else {

                    Intent intent = null;

                    // Login opens with the user name and user type (as a string), and
                    // fromPwdSetting tells it which path led there.
                    if (mMode == 1) {
                        intent = new Intent(PwdSettingActivity.this, LoginActivity.class);
                        intent.putExtra("fromPwdSetting", 1);
                        intent.putExtra("UserName", mUserName);
                        intent.putExtra("userType", String.valueOf(mUserType));
                        startActivity(intent);
                        finish();
                    } else if (mMode == 0) {
                        intent = new Intent(PwdSettingActivity.this, LoginActivity.class);
                        intent.putExtra("fromPwdSetting", 2);
                        intent.putExtra("UserName", mUserName);
                        intent.putExtra("userType", String.valueOf(mUserType));

                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Registers the account with the token, channel metadata, user name, captcha, password and a
     * fixed osType 1, after the same network and password checks as resetPassword.
     */
    private void register() {

        // get and check user information first.
        final String password = mPasswordInput.getText().toString();

        if (!NetworkUtils.isNetworkAvailable(PwdSettingActivity.this)) {
            Toast.makeText(PwdSettingActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (NumberFormatUtil.checkPassword(password) == 1 || NumberFormatUtil.checkPassword(password) == 2) {
            Toast.makeText(PwdSettingActivity.this, R.string.input_password_error_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", NumberFormatUtil.getToken(PwdSettingActivity.this));
        params.put("channel", NumberFormatUtil.getMetaData(PwdSettingActivity.this, "UMENG_CHANNEL"));
        params.put("username", mUserName);
        params.put("captcha", mCaptcha);
        params.put("password", password);
        params.put("osType", 1);

        String sign = RequestSigner.sign(PwdSettingActivity.this, params);

        HttpRequest request = new HttpRequest(PwdSettingActivity.this, "https://sapp.shop.example/misc/Register",
                sign, new JsonResponseParser(LoginBean.class));
        ApiRequestTask task = new ApiRequestTask();
        task.request(PwdSettingActivity.this, true, request, new DataListener() {

            @Override
            public void onResponse(final Map<String, Object> response) {
                hideLoading();

                ApiRequestTask.HttpData responseData = ApiRequestTask.HttpData.getHttpData(response);
                if (!responseData.isSuccess()) {

                    showErrorDialog(responseData.getResultcode(), responseData.getReason().getType(),
                            responseData.getMessage());

                } else {

                    // The returned LoginBean is used only in mode 0, where it is saved as the
                    // signed-in user.
                    LoginBean entity = (LoginBean) responseData.getResopnse();

                    Intent intent = null;

                    if (mMode == 1) {
                        intent = new Intent(PwdSettingActivity.this, LoginActivity.class);
                        intent.putExtra("fromPwdSetting", 1);
                        intent.putExtra("UserName", mUserName);
                        intent.putExtra("userType", String.valueOf(mUserType));
                        // In this branch the password is also handed to the login screen.
                        intent.putExtra("Password", password);
                        startActivity(intent);
                        finish();
                    } else if (mMode == 0) {
                        // The user is saved before the main screen opens with CLEAR_TOP, so the
                        // activities above it are removed instead of showing login.
                        AppUtils.saveUser(entity, PwdSettingActivity.this);
                        intent = new Intent(PwdSettingActivity.this, MarketMain.class);
                        intent.putExtra("fromLogin", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Any current dialog is hidden first, so only one loading dialog exists.
     */
    final void showLoading() {
        hideLoading();
        mLoadingDialog = new LoadingDialog(PwdSettingActivity.this);
        mLoadingDialog.show();
    }

    /**
     * The reference is cleared even when the dialog was not showing, so a later showLoading starts
     * fresh.
     */
    final void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Does not call super; it marks the app as exiting for tracking and finishes every activity
     * registered with BaseApplication.
     */
    @Override
    public void onBackPressed() {
        TrackingUtils.isExiting = true;
        BaseApplication.getInstance().finishAllActivities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                TrackingUtils.isExiting = true;
                BaseApplication.getInstance().finishAllActivities();

                break;

            case R.id.confirm:

                // mode 0 registers a new account, otherwise the password is reset
                if (mMode == 0) {
                    register();
                } else {
                    resetPassword();
                }
                break;

            // Unchecking greys out and disables confirm, and checking restores the red, enabled
            // button.
            case R.id.agree_protocol:

                if (mAgreed) {
                    mAgreeImage.setImageResource(R.drawable.check_normal);
                    mAgreed = false;
                    mConfirmButton.setEnabled(false);
                    mConfirmButton.setBackgroundResource(R.drawable.round_corner_gray);
                } else {
                    mAgreeImage.setImageResource(R.drawable.protocol_checked);
                    mAgreed = true;
                    mConfirmButton.setEnabled(true);
                    mConfirmButton.setBackgroundResource(R.drawable.round_corner_red);
                }

                break;

            // Opens the agreement text in NormalWebActivity, with Type 2 selecting the page.
            case R.id.agree_protocol_label:
                Intent intent = new Intent(PwdSettingActivity.this, NormalWebActivity.class);
                intent.putExtra("Type", 2);
                startActivity(intent);
                break;

            case R.id.switch_password:

                // Toggling fires onToggle, which switches the input type. The cursor is then kept
                // at the end of any typed text.
                mSwitchPassword.toggle();
                if (mPasswordInput.getText().length() > 0) {
                    mPasswordInput.setSelection(mPasswordInput.getText().length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is captured before this activity installs itself, so crashes pass on to it
        // and onDestroy can put it back.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(this);
        setContentView(R.layout.phone_register_layout);
        // Registers the activity so finishAllActivities can close it; onDestroy removes it again.
        BaseApplication.getInstance().addActivity(this);
        LayoutUtil.scaleLayout((ViewGroup) findViewById(R.id.root), PwdSettingActivity.this);

        // Both ints default to 0 when absent, which selects register mode and leaves userType out
        // of reset requests.
        mMode = getIntent().getIntExtra("Type", 0);
        mUserType = getIntent().getIntExtra("UserType", 0);
        mCaptcha = getIntent().getStringExtra("AuthCode");
        mUserName = getIntent().getStringExtra("UserName");

        mBackButton = (TextView) findViewById(R.id.back);
        mBackButton.setOnClickListener(this);

        mActionButton = (TextView) findViewById(R.id.action);
        mActionButton.setVisibility(View.GONE);

        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText(R.string.register);

        mSwitchPassword = (ToggleButton) findViewById(R.id.switch_password);
        mSwitchPassword.setOnClickListener(this);

        mSwitchPassword.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean state) {
                if (state) {
                    mPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        mAgreeLabel = (TextView) findViewById(R.id.agree_protocol_label);
        mAgreeLabel.setOnClickListener(this);
        mAgreeImage = (ImageView) findViewById(R.id.agree_protocol);
        mAgreeImage.setOnClickListener(this);

        mConfirmButton = (TextView) findViewById(R.id.confirm);
        mConfirmButton.setOnClickListener(this);

        mPasswordInput = (ClearEditText) findViewById(R.id.password);
        // Reset mode has no agreement step, so the checkbox and label are hidden and the labels
        // change.
        if (mMode == 1) {
            mAgreeImage.setVisibility(View.GONE);
            mAgreeLabel.setVisibility(View.GONE);
            mTitleView.setText(R.string.forget_password);
            mConfirmButton.setText(R.string.next_step);
            mPasswordInput.setHint(R.string.input_new_password);
        }
        TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "55");

    }

    @Override
    protected void onDestroy() {
        // The previous handler is restored only if this activity is still the default.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.onPageEnd("55");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.onPageStart(this, "55");
    }

    /**
     * Reports the crash, then passes it to the handler that was active before onCreate.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AppUtils.handleCrash(this, ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

}
