/*
 * Shows one screen that binds a phone number (mode 0), unbinds the bound number (mode 1) or binds
 * a new number after an unbind (mode 2); the mode comes from the "typePhoneBind" intent extra.
 * onCreate reads the extras, sets the labels for the mode and starts the captcha countdown. The
 * retrieve button calls requestAuthCode and the next-step button calls submitBindPhone; each
 * builds a parameter map for the mode, signs it and sends it with ApiRequestTask to a callback
 * chosen for that mode. onBindResult takes a finished mode: modes 0 and 2 show a success dialog,
 * and mode 1 restarts this screen in mode 2 with the returned token. While the screen is alive it
 * is also the process-wide default uncaught exception handler.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.CaptchaCountdown;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.LoadingDialog;
import com.calmebex.market.view.SuccessDialog;
import com.calmebex.market.view.ToastUtil;
import com.wellavia.datamodel.valuebean.bean.BindPhoneEntity;
import com.wellavia.datamodel.valuebean.bean.EmptyEntity;
import com.rt.market.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定，解绑，重新绑定
 *
 */
public class BindPhoneActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, Thread.UncaughtExceptionHandler {

    //验证码倒计时
    CaptchaCountdown authCodeCountdown;
    //UI元素
    private TextView backView;
    private TextView titleView;
    private TextView actionView;
    private TextView hintView;
    private TextView labelView;
    private ClearEditText cellPhoneEdit;
    private ClearEditText authCodeEdit;
    private Button nextStepButton;
    Button retrieveAuthCodeButton;
    /**
     * Number from the "cellPhone" extra. Only mode 1 uses it, both for display and as the number
     * sent; modes 0 and 2 read the number from cellPhoneEdit instead.
     */
    private String cellPhone;
    /**
     * 0 bind, 1 unbind, 2 bind new. Any other value keeps the layout's own texts, makes the
     * retrieve button do nothing, and makes the next-step button do nothing except warn about an
     * empty code.
     */
    private int bindType;
    /**
     * Sent as "bindtoken" only in mode 2; restartForNewBind fills it from the unbind result.
     */
    private String bindToken;

    private LoadingDialog loadingDialog;

    /**
     * Handler to fall back to after this screen's own handling, and the one onDestroy puts back.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every uncaught throwable on any thread of the process now goes to
        // AppUtils.handleUncaughtException with this activity as context, then to the handler that
        // was installed before this screen, which onDestroy restores.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // When the current default is another instance of this screen, its saved handler is taken
        // instead of the instance itself. Example: screen A replaces handler H and then starts
        // screen B through restartForNewBind; B saves H rather than A, so A's later onDestroy
        // leaves B in place and B's onDestroy restores H.
        previousHandler = current instanceof BindPhoneActivity
                ? ((BindPhoneActivity) current).previousHandler : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
        setContentView(R.layout.bind_phone_layout);
        BaseApplication.getInstance().addActivity(this);

        //初始化布局
        LayoutUtil.setup((ViewGroup) findViewById(R.id.root), this);

        // Without extras the mode defaults to 0 (bind) and both strings are null.
        cellPhone = getIntent().getStringExtra("cellPhone");
        bindType = getIntent().getIntExtra("typePhoneBind", 0);
        bindToken = getIntent().getStringExtra("bindToken");

        ImageView bottomLine = (ImageView) findViewById(R.id.bottom_line);
        //clear 背景
        bottomLine.setBackgroundDrawable(null);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.green_D5D5D5));
        hintView = (TextView) findViewById(R.id.hint_bind_phone);
        labelView = (TextView) findViewById(R.id.cell_phone_label);
        //手机号码输入框
        cellPhoneEdit = (ClearEditText) findViewById(R.id.cell_phone_edit);
        //验证码输入框
        authCodeEdit = (ClearEditText) findViewById(R.id.auth_code);
        // Only the code field is watched, so the next-step button depends on the code text alone
        // and not on the phone field.
        authCodeEdit.addTextChangedListener(this);
        nextStepButton = (Button) findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(this);
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);
        actionView = (TextView) findViewById(R.id.action);
        actionView.setVisibility(View.GONE);
        //获取验证码按钮
        retrieveAuthCodeButton = (Button) findViewById(R.id.retrieve_auth_code);
        retrieveAuthCodeButton.setOnClickListener(this);
        //当前界面标题
        titleView = (TextView) findViewById(R.id.title);
        // The labels are set for the mode before the button is disabled; the button stays disabled
        // until afterTextChanged sees a non-empty code.
        applyBindTypeUi(bindType, cellPhone);
        setNextStepEnabled(false);

        // The countdown is created with 59 and started at once, before any code has been
        // requested; its listener holds a reference to this activity.
        authCodeCountdown = new CaptchaCountdown(59, new AuthCodeCountdownListener(this));
        authCodeCountdown.start();

        //统计绑定手机界面
        TrackingUtils.track(this, null, null, null, null,
                null, null, null, "39");
    }

    /**
     * 根据操作类型布局UI
     *
     * @param bindType
     * @param cellPhone
     */
    private void applyBindTypeUi(int bindType, String cellPhone) {
        // Mode 2 has no break and falls into default, which only breaks, so no other mode's
        // settings are applied.
        switch (bindType) {
            case 0: //绑定
                labelView.setText(R.string.label_bind_phone);
                titleView.setText(R.string.title_bind_phone);
                hintView.setText(R.string.hint_bind_phone);
                cellPhoneEdit.setEnabled(true);
                cellPhoneEdit.setClearEnable(true);
                break;
            case 1: //已绑定，解绑
                titleView.setText(R.string.title_unbind_phone);
                labelView.setText(R.string.label_phone_binding);
                hintView.setText(R.string.hint_phone_binding);
                // In mode 1 the field shows the formatted number and is locked, so the number sent
                // later is the cellPhone extra, not this text.
                cellPhoneEdit.setText(NumberFormatUtil.formatPhoneNumber(cellPhone));
                cellPhoneEdit.setEnabled(false);
                cellPhoneEdit.setClearEnable(false);
                break;
            case 2: //绑定新手机号
                titleView.setText(R.string.title_bind_new_phone);
                labelView.setText(R.string.label_bind_new_phone);
                hintView.setText(R.string.hint_bind_new_phone);
                cellPhoneEdit.setEnabled(true);
                cellPhoneEdit.setClearEnable(true);
            default:

                break;
        }
    }

    /**
     * 绑定、解绑提交验证码
     *
     * @param bindType
     */
    private void submitBindPhone(final int bindType, final String bindToken, final String cellPhone) {
        // getText().toString() returns a string rather than null, so in practice the empty-string
        // test is the check that blocks the request.
        String authCode = authCodeEdit.getText().toString();
        if (authCode == null || authCode.equals("")) {
            ToastUtil.makeText(this, R.string.auth_code_hint, Toast
                    .LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> args = new HashMap<String, Object>();

        // The three modes send the same code under "captcha" to the same endpoint and differ in
        // the number's source, the "bindtoken" key (mode 2 only), the isCheck value (2 for unbind,
        // 1 for both binds) and the callback class.
        if (bindType == 1) {
            args.put("captcha", authCode);
            args.put("cellphone", cellPhone);
            args.put("isCheck", 2);
            // The map is passed through RequestSigner.sign, and the reply is parsed as a
            // BindPhoneEntity.
            HttpRequest httpRequest = new HttpRequest(this, "https://sapp.shop.example/misc/bindPhone",
                    RequestSigner.sign(this, args), new JsonResponseParser(BindPhoneEntity.class));
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.execute(this, false, httpRequest
                    , new UnbindPhoneCallback(BindPhoneActivity.this));
        } else if (bindType == 0) {
            args.put("captcha", authCode);
            args.put("cellphone", cellPhoneEdit.getText().toString());
            args.put("isCheck", 1);
            final HttpRequest httpRequest = new HttpRequest(this, "https://sapp.shop.example/misc/bindPhone",
                    RequestSigner.sign(this, args), new JsonResponseParser(BindPhoneEntity.class));
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.execute(this, false, httpRequest
                    , new BindPhoneCallback(BindPhoneActivity.this));
        } else if (bindType == 2) {
            args.put("captcha", authCode);
            args.put("bindtoken", bindToken);
            args.put("cellphone", cellPhoneEdit.getText().toString());
            args.put("isCheck", 1);
            final HttpRequest httpRequest = new HttpRequest(this, "https://sapp.shop.example/misc/bindPhone",
                    RequestSigner.sign(this, args), new JsonResponseParser(BindPhoneEntity.class));
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.execute(this, false, httpRequest
                    , new BindPhoneNewCallback(BindPhoneActivity.this));
        }
    }

    /**
     * 绑定、解绑结果处理
     *
     * @param bindType
     * @param bindToken
     */
    final void onBindResult(int bindType, String bindToken) {
        //绑定成功
        if (bindType == 0) {
            SuccessDialog successDialog = new SuccessDialog(this);
            successDialog.show();
            successDialog.setMessage(getString(R.string.msg_bind_phone_success));
            successDialog.setPositiveButton(getString(R.string.label_bind_phone_success_positive_button), new BindSuccessListener(this));
        }
        //解绑成功
        else if (bindType == 1) {
            // An unbind shows no dialog; the screen goes straight to binding a new number.
            restartForNewBind(bindToken);
        }
        //重新绑定成功
        else if (bindType == 2) {
            SuccessDialog successDialog = new SuccessDialog(this);
            successDialog.show();
            successDialog.setMessage(getString(R.string.msg_bind_phone_success));
            successDialog.setPositiveButton(getString(R.string.label_bind_phone_success_positive_button), new BindNewSuccessListener(this));
        }

        NumberFormatUtil.onPhoneBound();
    }

    /**
     * 重新跳转到绑定
     *
     * @param bindToken
     */
    private void restartForNewBind(String bindToken) {
        // Starts a fresh instance of this screen in mode 2 with an empty number and the token,
        // then finishes this one so that Back does not return to the unbind form.
        Intent intent = new Intent(BindPhoneActivity.this, BindPhoneActivity.class);
        intent.putExtra("bindToken", bindToken);
        intent.putExtra("cellPhone", "");
        intent.putExtra("typePhoneBind", 2);//绑定新手机号
        startActivity(intent);
        finish();
    }

    /**
     * 设置下一步按钮状态
     *
     * @param enabled
     */
    private void setNextStepEnabled(boolean enabled) {
        // The enabled flag and the background drawable are always switched together, so the
        // button's look matches whether it accepts clicks.
        if (enabled) {
            nextStepButton.setEnabled(true);
            nextStepButton.setBackgroundResource(R.drawable.shape_button_enable_selector);
        } else {
            nextStepButton.setEnabled(false);
            nextStepButton.setBackgroundResource(R.drawable.shape_button_style_disabled);
        }
    }

    /**
     * Any earlier dialog is dismissed first, so at most one loading dialog is held at a time.
     */
    final void showLoading() {
        hideLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

    }

    /**
     * Drops the reference even when the dialog is not showing, so calling this twice in a row does
     * nothing the second time.
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param bindType
     * @param bindToken
     */
    public void requestAuthCode(String mobile, final int bindType, final String bindToken) {
        // Mode 1 sends the given number under "username" to the captcha endpoint without checking
        // its format. Modes 0 and 2 first check the typed number with isPhoneNumber, show a toast
        // if it fails, and otherwise call the bind endpoint with isCheck 0; mode 2 also adds the
        // token.
        Map<String, Object> args = new HashMap<String, Object>();
        //解绑手机号时，发送验证码
        if (bindType == 1) {
            args.put("username", mobile);

            final HttpRequest httpRequest = new HttpRequest(this, "https://sapp.shop.example/misc/GetCaptcha",
                    RequestSigner.sign(this, args), new JsonResponseParser((EmptyEntity.class)));
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.execute(this, false, httpRequest
                    , new AuthCodeCallback(BindPhoneActivity.this));

        }
        //绑定手机号时，发送验证码
        else if (bindType == 0) {
            if (NumberFormatUtil.isPhoneNumber(cellPhoneEdit.getText().toString())) {
                args.put("cellphone", cellPhoneEdit.getText().toString());
                args.put("isCheck", 0);
                final HttpRequest httpRequest = new HttpRequest(this, "https://sapp.shop.example/misc/bindPhone",
                        RequestSigner.sign(this, args), new JsonResponseParser((EmptyEntity.class)));
                ApiRequestTask apiRequestTask = new ApiRequestTask();
                apiRequestTask.execute(this, false, httpRequest
                        , new CheckPhoneCallback(BindPhoneActivity.this));
            } else {
                ToastUtil.makeText(this, R.string.msg_please_input_correct_phone_number,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (bindType == 2) {
            if (NumberFormatUtil.isPhoneNumber(cellPhoneEdit.getText().toString())) {
                args.put("bindtoken", bindToken);
                args.put("cellphone", cellPhoneEdit.getText().toString());
                args.put("isCheck", 0);
                final HttpRequest httpRequest = new HttpRequest(this, "https://sapp.shop.example/misc/bindPhone",
                        RequestSigner.sign(this, args), new JsonResponseParser((EmptyEntity.class)));
                ApiRequestTask apiRequestTask = new ApiRequestTask();
                apiRequestTask.execute(this, false, httpRequest
                        , new CheckNewPhoneCallback(BindPhoneActivity.this));
            } else {
                ToastUtil.makeText(this, R.string.msg_please_input_correct_phone_number,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    //******************************* 页面事件 *******************************//

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "1" into the empty code field enables next step, and deleting it back to
        // "" disables it again.
        setNextStepEnabled(s.length() > 0);
    }

    /**
     * 返回键按钮事件
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(final View v) {
        // Both the retrieve and next-step actions use the mode, token and number that onCreate
        // stored.
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.retrieve_auth_code:
                requestAuthCode(cellPhone, bindType, bindToken);
                break;
            case R.id.next_step:
                submitBindPhone(bindType, bindToken, cellPhone);
                break;
        }
    }

    //******************************* 生命周期函数 *******************************//

    /**
     * 摧毁界面
     */
    @Override
    protected void onDestroy() {
        // The countdown is stopped so its listener stops calling into this finished activity. The
        // old handler is put back only if this instance is still the default, so a newer instance
        // that took over keeps its place.
        authCodeCountdown.stop();
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 暂停界面
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The page id passed here matches onResume and the track call in onCreate, so each start
        // is paired with an end.
        TrackingUtils.onPageEnd("39");
    }

    /**
     * 激活界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.onPageStart(this, "39");
    }

    /**
     * 停止界面
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The throwable goes to the app's own handling first and then to the saved handler. If
        // nothing was installed before, only the app handling runs.
        AppUtils.handleUncaughtException(this, ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
