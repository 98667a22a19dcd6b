/*
 * Registers a new account for the phone chosen on BindMethodSelectFragment and binds it to the
 * third-party identity held by BindThirdActivity. Setup copies the identity and phone from the
 * activity, shows the phone as fixed text, and builds a CountdownTimer; exInitAfter starts it and
 * immediately requests an auth code for that phone. submitRegister checks password strength and
 * posts to thirdRegister. A successful bind stores the user info and shows BindSuccessFragment.
 * RegisterTextWatcher gates the next button on the password and code fields, and
 * PasswordVisibilityListener switches the password field's input type.
 */
package com.calmebex.market.account.auth.bind;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.BindThirdActivity;
import com.calmebex.market.account.auth.api.AuthManager;
import com.calmebex.market.account.auth.watcher.BaseTextWatcher;
import com.calmebex.market.account.bean.NetThirdAuthCode;
import com.calmebex.market.account.bean.NetThirdRegisterUser;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.togglebar.ToggleButton;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BindRegisterFragment extends BaseFragment implements View.OnClickListener, ExNetIble {

    public static final String TAG = BindRegisterFragment.class.getName();

    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_AUTH_CODE = 2;

    @ViewInject(R.id.fbtmr_tbtn_switch_password) private ToggleButton passwordToggle;
    @ViewInject(R.id.fbtmr_tv_username) private TextView phoneText;
    /**
     * Left package-private so PasswordVisibilityListener can change its input type.
     */
    @ViewInject(R.id.fbtmr_cet_password) ClearEditText passwordEdit;
    @ViewInject(R.id.fbtmr_cet_auth_code) private ClearEditText authCodeEdit;
    @ViewInject(R.id.fbtmr_tv_retrieve_auth_code) TextView retrieveAuthCodeView;
    @ViewInject(R.id.fbtmr_tv_next) private TextView nextButton;
    @ViewInject(R.id.fbtmr_iv_bind_icon) private ImageView bindIcon;

    private String openId;
    private String thirdToken;
    private int bindType;
    private String mPhone;

    /**
     * Created in exInitView with 59 and a CountdownCallback, started in exInitAfter, and restarted
     * by every requestAuthCode call.
     */
    private CountdownTimer countDownHelper;

    public static BindRegisterFragment newInstance() {
        BindRegisterFragment fragment = new BindRegisterFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override protected int exInitLayout() {
        return R.layout.fragment_bind_third_method_register;
    }

    @Override protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);
        if (mActivity instanceof BindThirdActivity) {
            openId = ((BindThirdActivity) mActivity).getOpenId();
            thirdToken = ((BindThirdActivity) mActivity).getUnionId();
            bindType = ((BindThirdActivity) mActivity).getType();
            mPhone = ((BindThirdActivity) mActivity).getPhone();
        }
    }

    @Override protected void exInitView(View v) {
        super.exInitView(v);

        if (mActivity instanceof BindThirdActivity) {
            mActivity.setTitle(R.string.bind_title_phone);
        }

        switch (bindType) {
            case 1:
                bindIcon.setImageResource(R.drawable.view_bind_icon_wechat_square);
                break;
            case 2:
                bindIcon.setImageResource(R.drawable.view_bind_icon_qq_square);
                break;
        }

        // The phone appears as plain text, so it cannot be edited on this screen; submitRegister
        // sends mPhone, not any view's text.
        phoneText.setText(mPhone);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        retrieveAuthCodeView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        passwordEdit.setOnTextWatcher(new RegisterTextWatcher());
        authCodeEdit.setOnTextWatcher(new RegisterTextWatcher());
        passwordToggle.setOnToggleChanged(new PasswordVisibilityListener(this));

        // exInitAfter and requestAuthCode both call this timer, so it must be built here before
        // either of them runs.
        countDownHelper = new CountdownTimer(59, new CountdownCallback(this));
        if (mActivity instanceof BindThirdActivity) {
            ((BindThirdActivity) mActivity).setBackClickListener(this);
        }
    }

    @Override protected void exInitAfter() {
        super.exInitAfter();
        // The first code is requested automatically on entry, without a loading dialog;
        // requestAuthCode then calls restart right after this start.
        countDownHelper.start();

        requestAuthCode(false);
    }

    @Override protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override public Map<String, String> onInitNet(int what) {
        HashMap<String, String> param = null;
        switch (what) {
            case REQUEST_REGISTER:
            case REQUEST_AUTH_CODE:
                param = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return param;
    }

    @Override public void onSuccess(int what, Object object, boolean isCache, String cacheTime) {
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isNull(object)) return;

        switch (what) {
            // A successful code response changes nothing on screen; only the isError check runs.
            case REQUEST_AUTH_CODE:
                if (object instanceof NetThirdAuthCode) {
                    NetThirdAuthCode authCode = (NetThirdAuthCode) object;
                    if (isError(what, authCode) || authCode.body == null) break;
                }
                break;
            case REQUEST_REGISTER:
                if (object instanceof NetThirdRegisterUser) {
                    NetThirdRegisterUser registerUser = (NetThirdRegisterUser) object;
                    if (isError(what, registerUser) || registerUser.body == null) break;

                    // Only isBindSuccess == 1 moves on to BindSuccessFragment; any other value
                    // leaves the screen as it is.
                    if (registerUser.body.isBindSuccess == 1) {
                        if (registerUser.body.userInfo != null) {
                            FNApplication.getInstance().getAccount().setFnUserInfo(registerUser.body.userInfo);
                        }
                        if (mActivity instanceof BindThirdActivity) {
                            ((BindThirdActivity) mActivity).showFragment(BindSuccessFragment.newInstance());
                        }
                    }
                }
                break;
        }
    }

    @Override public void onError(int what, int exCode, String emsg, String ret) {
        LoadingDialog.dismiss();
        // Only exCode -2 shows the net_error toast; every error is logged.
        if (exCode == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + TAG + "=e{" + exCode + "}/message{" + emsg + "}/what{" + what + "}");
    }

    @Override
    public void onDetach() {
        // Drop the support library's child fragment manager so a reattached fragment gets a fresh one
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        super.onDetach();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbtmr_tv_retrieve_auth_code:
                requestAuthCode(true);
                break;
            case R.id.fbtmr_tbtn_switch_password:
                ((ToggleButton) v).toggle();

                // After the toggle, the cursor moves to the end of any existing password text; an
                // empty field is left alone.
                if (passwordEdit.getText().length() > 0) {
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                break;
            case R.id.fbtmr_tv_next:
                submitRegister(true);
                break;
            case R.id.abt_tv_back:
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.bind_warn_title)
                        .content(R.string.bind_warn_tip)
                        .positiveText(R.string.bind_warn_continue)
                        .negativeText(R.string.bind_warn_cannel)
                        .positiveColorRes(R.color.color_blue_009688)
                        .negativeColorRes(R.color.color_blue_009688)
                        .callback(new RegisterLeaveCallback(this))
                        .show();
                break;
        }
    }

    private void requestAuthCode(boolean isShowProgress) {
        // Restarting on every request, manual or automatic, resets the countdown each time a code
        // is asked for.
        countDownHelper.restart();
        // The stored phone is passed here, unlike the login screen, which passes null to the same
        // builder.
        Map<String, String> params = AuthManager.getInstance().buildSourceParams(mPhone);

        if (isShowProgress) {
            LoadingDialog.show(mActivity);
        }

        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.thirdGetCaptcha,
                params, REQUEST_AUTH_CODE, true, NetThirdAuthCode.class);
    }

    private void submitRegister(boolean isShowProgress) {
        String password = passwordEdit.getText().toString();
        String verifyCode = authCodeEdit.getText().toString();

        // Same strength rule as the login screen: results 1 and 2 show a toast and send nothing.
        if (Utils.getPasswordStrength(password) == 1
                || Utils.getPasswordStrength(password) == 2) {
            ToastManager.getInstance().show(mContext, R.string.input_password_error_toast);
            return;
        }

        // Built with buildLoginParams, using mPhone from the activity as the username, and posted
        // to thirdRegister.
        Map<String, String> params = AuthManager.getInstance().buildLoginParams(openId, thirdToken, bindType, mPhone, password, verifyCode);

        if (isShowProgress) {
            LoadingDialog.show(mActivity);
        }
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.thirdRegister,
                params, REQUEST_REGISTER, true, NetThirdRegisterUser.class);
    }

    class RegisterTextWatcher extends BaseTextWatcher {

        /**
         * Both the password and the code must be non-blank after trimming; either one empty
         * disables next.
         */
        @Override public void afterTextChanged(Editable s) {
            if (!StringHelper.getInstance().isEmpty(passwordEdit.getText().toString().trim()) &&
                    !StringHelper.getInstance().isEmpty(authCodeEdit.getText().toString().trim())) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }
}
