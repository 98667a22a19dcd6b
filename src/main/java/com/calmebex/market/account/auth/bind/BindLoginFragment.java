/*
 * Lets a user who already has an account sign in with phone and password to bind it to the
 * third-party identity held by the hosting BindThirdActivity. exInitBundle copies openId, union
 * id, type and phone from the activity, and exInitView prefills the username and wires clicks and
 * text watchers. submitLogin posts the bind request, and onSuccess routes each response by its
 * request code. Every rejected login response raises loginFailCount; from the third one on,
 * updateAuthCodeVisibility reveals a captcha row and loadAuthCode fetches its image.
 * LoginTextWatcher keeps the submit button enabled only while every visible field has non-blank
 * text.
 */
package com.calmebex.market.account.auth.bind;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.BindThirdActivity;
import com.calmebex.market.account.auth.activity.ResetPwdActivity;
import com.calmebex.market.account.auth.api.AuthManager;
import com.calmebex.market.account.auth.watcher.BaseTextWatcher;
import com.calmebex.market.account.bean.NetThirdAuthCode;
import com.calmebex.market.account.bean.NetThirdLoginUser;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.lidroid.xutils.BitmapUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BindLoginFragment extends BaseFragment implements View.OnClickListener, ExNetIble {

    public static final String TAG = BindLoginFragment.class.getName();

    /**
     * Request codes are passed as `what` to requestPostByBody and come back in onInitNet,
     * onSuccess and onError, so they must stay distinct within this fragment.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_AUTH_CODE = 2;

    @ViewInject(R.id.fbtml_cet_username) private ClearEditText usernameEdit;
    @ViewInject(R.id.fbtml_cet_password) private ClearEditText passwordEdit;
    @ViewInject(R.id.fbtml_ll_auth_code_line) private LinearLayout authCodeLine;
    @ViewInject(R.id.fbtml_rl_auth_code_content) private RelativeLayout authCodeContent;
    @ViewInject(R.id.fbtml_cet_auth_code_edit) private ClearEditText authCodeEdit;
    @ViewInject(R.id.fbtml_iv_auth_code_img) private ImageView authCodeImage;
    @ViewInject(R.id.fbtml_iv_change_code) private ImageView changeCodeView;
    @ViewInject(R.id.fbtml_tv_success) private TextView submitButton;
    @ViewInject(R.id.fbtml_tv_forget_pwd) private TextView forgetPasswordView;

    /**
     * The four identity fields are filled only when hosted by BindThirdActivity; otherwise they
     * stay null or 0 and are still sent by submitLogin.
     */
    private String openId;
    private String thirdToken;
    private int bindType;
    private String mPhone;

    /**
     * Counts login responses that isError rejects or that have no body. It is reset to 0 in
     * exInitAfter and never lowered, so once it reaches 3 the captcha row stays shown.
     */
    private int loginFailCount;

    /**
     * Loads the captcha image. Both its caches are switched off in exInitView, so every fetch goes
     * to the network instead of reusing a stored image for the same URL.
     */
    private BitmapUtils imageLoader;

    public static BindLoginFragment newInstance() {
        BindLoginFragment fragment = new BindLoginFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override protected int exInitLayout() {
        return R.layout.fragment_bind_third_method_login;
    }

    @Override protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);
        // The phone read here is the one BindMethodSelectFragment stored with setPhone before it
        // switched to this screen.
        if (mActivity instanceof BindThirdActivity) {
            openId = ((BindThirdActivity) mActivity).getOpenId();
            thirdToken = ((BindThirdActivity) mActivity).getUnionId();
            bindType = ((BindThirdActivity) mActivity).getType();
            mPhone = ((BindThirdActivity) mActivity).getPhone();
        }
    }

    @Override protected void exInitView(View v) {
        super.exInitView(v);
        imageLoader = Utils.createBitmapUtils(mContext, TAG);
        imageLoader.configDiskCacheEnabled(false);
        imageLoader.configMemoryCacheEnabled(false);

        if (mActivity instanceof BindThirdActivity) {
            mActivity.setTitle(R.string.bind_title_calmebex_account);
        }

        usernameEdit.setText(mPhone);
        forgetPasswordView.setOnClickListener(this);
        changeCodeView.setOnClickListener(this);
        // Starts disabled; LoginTextWatcher enables it once username and password both hold
        // non-blank text.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        // A separate watcher instance is attached to each field, but each one re-checks all three
        // fields, so an edit anywhere re-evaluates the button.
        usernameEdit.setOnTextWatcher(new LoginTextWatcher());
        passwordEdit.setOnTextWatcher(new LoginTextWatcher());
        authCodeEdit.setOnTextWatcher(new LoginTextWatcher());
        // Routes the activity's back button to onClick with id abt_tv_back, which opens the
        // leave-confirmation dialog instead of leaving at once.
        if (mActivity instanceof BindThirdActivity) {
            ((BindThirdActivity) mActivity).setBackClickListener(this);
        }
    }

    @Override protected void exInitAfter() {
        super.exInitAfter();
        loginFailCount = 0;
    }

    @Override protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    /**
     * Both request codes start from the same base parameter map from MiscRequestManager; any other
     * code gets null.
     */
    @Override public Map<String, String> onInitNet(int what) {
        HashMap<String, String> param = null;
        switch (what) {
            case REQUEST_LOGIN:
            case REQUEST_AUTH_CODE:
                param = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return param;
    }

    @Override public void onSuccess(int what, Object object, boolean isCache, String cacheTime) {
        // Dismissed first because either request may have shown the loading dialog; a null result
        // then returns with nothing else changed.
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isNull(object)) return;

        switch (what) {
            case REQUEST_LOGIN:
                if (object instanceof NetThirdLoginUser) {
                    NetThirdLoginUser authLoginUser = (NetThirdLoginUser) object;
                    // On failure the break skips the bind handling; the user stays on this screen
                    // and the failure counts toward the captcha threshold.
                    if (isError(what, authLoginUser) || authLoginUser.body == null) {
                        loginFailCount++;
                        updateAuthCodeVisibility();
                        break;
                    }

                    // Only isBindSuccess == 1 moves on; any other value leaves the screen
                    // unchanged apart from the dismissed dialog.
                    if (authLoginUser.body.isBindSuccess == 1) {
                        if (authLoginUser.body.userInfo != null) {
                            // User info is stored on the application account before
                            // BindSuccessFragment is shown.
                            FNApplication.getInstance().getAccount().setFnUserInfo(authLoginUser.body.userInfo);
                        }
                        if (mActivity instanceof BindThirdActivity) {
                            ((BindThirdActivity) mActivity).showFragment(BindSuccessFragment.newInstance());
                        }
                    }
                }
                break;
            case REQUEST_AUTH_CODE:
                if (object instanceof NetThirdAuthCode) {
                    NetThirdAuthCode authCode = (NetThirdAuthCode) object;
                    // Stops the spin that loadAuthCode started, before the error and empty-URL
                    // checks, so it stops even when no new image is shown.
                    changeCodeView.clearAnimation();
                    if (isError(what, authCode) || authCode.body == null) break;

                    // An empty captcha URL shows a toast and leaves the previous image in place.
                    if (StringHelper.getInstance().isEmpty(authCode.body.captchaUrl)) {
                        ToastManager.getInstance().show(mContext, R.string.update_auth_code_fail_toast);
                        break;
                    }
                    // The same placeholder drawable appears while the image loads and if loading
                    // fails.
                    imageLoader.configDefaultLoadingImage(R.drawable.auth_code_default);
                    imageLoader.configDefaultLoadFailedImage(R.drawable.auth_code_default);
                    imageLoader.display(authCodeImage, authCode.body.captchaUrl);
                }
                break;
        }
    }

    @Override public void onError(int what, int exCode, String emsg, String ret) {
        LoadingDialog.dismiss();
        // Only exCode -2 shows the net_error toast; every error, including that one, is logged
        // with the request code.
        if (exCode == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + TAG + "=e{" + exCode + "}/message{" + emsg + "}/what{" + what + "}");
    }

    @Override
    public void onDetach() {
        // Drop the support library's child fragment manager so a reattached fragment gets a fresh one
        try {
            // The lookup is done on Fragment.class because the private field is declared there,
            // not in this subclass. A missing field or an access failure becomes a
            // RuntimeException that aborts the detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // The field is cleared before super.onDetach runs.
        super.onDetach();
    }

    @Override public void onDestroy() {
        // The loader is released and nulled before the base class tears down.
        Utils.releaseBitmapUtils(imageLoader);
        imageLoader = null;
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbtml_tv_forget_pwd:
                ResetPwdActivity.start(mActivity);
                break;
            case R.id.fbtml_iv_change_code:
                // A manual refresh shows the loading dialog; the automatic fetch after a failed
                // login passes false.
                loadAuthCode(true);
                break;
            case R.id.fbtml_tv_success:
                submitLogin(true);
                break;
            // This id belongs to the activity's back view and reaches this listener only through
            // the setBackClickListener call in exInitView.
            case R.id.abt_tv_back:
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.bind_warn_title)
                        .content(R.string.bind_warn_tip)
                        .positiveText(R.string.bind_warn_continue)
                        .negativeText(R.string.bind_warn_cannel)
                        .positiveColorRes(R.color.color_blue_009688)
                        .negativeColorRes(R.color.color_blue_009688)
                        .callback(new LoginLeaveCallback(this))
                        .show();
                break;
        }
    }

    // After three failed logins the captcha row is shown and a captcha is fetched
    private void updateAuthCodeVisibility() {
        // Example: counts 1 and 2 return here; counts 3, 4 and 5 each show the row and fetch a
        // fresh captcha.
        if (loginFailCount < 3) {
            return;
        }

        // Only on the third failure is the button disabled, because the newly shown captcha field
        // is empty then. After that, LoginTextWatcher requires captcha text as well.
        if (loginFailCount == 3) {
            submitButton.setEnabled(false);
        }

        authCodeLine.setVisibility(View.VISIBLE);
        authCodeContent.setVisibility(View.VISIBLE);
        loadAuthCode(false);
    }

    private void loadAuthCode(boolean isShowProgress) {
        // The animation is cleared in the REQUEST_AUTH_CODE branch of onSuccess.
        changeCodeView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.circle_progress));
        // A null phone is passed here, whereas BindRegisterFragment passes mPhone to the same
        // builder.
        Map<String, String> params = AuthManager.getInstance().buildSourceParams(null);

        if (isShowProgress) {
            LoadingDialog.show(mActivity);
        }

        // REQUEST_AUTH_CODE routes the NetThirdAuthCode response to the captcha branch of
        // onSuccess.
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.thirdGetCaptcha,
                params, REQUEST_AUTH_CODE, true, NetThirdAuthCode.class);
    }

    private void submitLogin(boolean isShowProgress) {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String verifyCode = authCodeEdit.getText().toString();

        // Strength results 1 and 2 are rejected with a toast before any request is made; every
        // other result goes on to the request.
        if (Utils.getPasswordStrength(password) == 1
                || Utils.getPasswordStrength(password) == 2) {
            ToastManager.getInstance().show(mContext, R.string.input_password_error_toast);
            return;
        }

        // verifyCode is sent even while the captcha row is hidden, when it is normally empty.
        Map<String, String> params = AuthManager.getInstance().buildBindParams(openId, thirdToken,
                bindType, username, password, verifyCode);

        if (isShowProgress) {
            LoadingDialog.show(mActivity);
        }
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.thirdCheckUser,
                params, REQUEST_LOGIN, true, NetThirdLoginUser.class);
    }

    /**
     * The visibility of authCodeContent decides whether captcha text is required. For example,
     * username "u" and password "p" with the row hidden enable the button; once the row is shown
     * with an empty captcha field, the same input disables it.
     */
    class LoginTextWatcher extends BaseTextWatcher {

        @Override public void afterTextChanged(Editable s) {
            if (authCodeContent.getVisibility() != View.VISIBLE) {
                if (!StringHelper.getInstance().isEmpty(usernameEdit.getText().toString().trim()) &&
                        !StringHelper.getInstance().isEmpty(passwordEdit.getText().toString().trim())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            } else {
                if (!StringHelper.getInstance().isEmpty(usernameEdit.getText().toString().trim()) &&
                        !StringHelper.getInstance().isEmpty(passwordEdit.getText().toString().trim()) &&
                        !StringHelper.getInstance().isEmpty(authCodeEdit.getText().toString().trim())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        }
    }
}
