/*
 * Runs a phone-binding screen in one of three modes taken from the "typePhoneBind" extra: 0 binds
 * a phone, 1 verifies the currently bound phone, and 2 binds a new phone using the bind token
 * obtained in mode 1. exInitView reads the extras and sets up the views through applyBindMode, and
 * exInitAfter starts the countdown. Clicks route to requestCaptcha, which asks for an SMS code, or
 * to submitAuthCode, which sends the typed code. Both post JSON to the misc endpoints with a
 * different callback object per mode. onBindFinished ends the flow; in mode 1 it relaunches this
 * screen in mode 2, so a number change takes two instances of this activity in sequence.
 */
package com.calmebex.market.common.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.PhoneUtils;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.bean.BindPhoneEntity;
import com.calmebex.market.bean.EmptyEntity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.ClearEditText;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends FNBaseActivity implements TextWatcher, View.OnClickListener {
    private String cellPhone;  /* 接受上一级页面传过来的手机号  */
    /**
     * The "" initial value is replaced in exInitView by the extra, which may be null; it is shown
     * only in mode 1, in the locked phone field.
     */
    private String maskedPhone = ""; /*接受上一级页面传过来的使用手机号  要求屏蔽加*/
    private ClearEditText cellPhoneEdit;
    private ClearEditText authCodeEdit;
    private Button nextButton;

    /**
     * Created and started in exInitAfter and stopped in onDestroy, so onDestroy relies on
     * exInitAfter having run.
     */
    CountdownTimer countdownTimer;
    Button retrieveCodeButton;
    private TextView labelView;
    private TextView hintView;
    private TextView titleView;
    private TextView backView;
    private TextView actionView;
    private LinearLayout callMeLayout;
    private TextView callMeText;
    private int phoneBindType;    //0：绑定手机号，1：修改流程（验证旧手机），2：修改流程（绑定新手机）
    /**
     * Passed in only when the screen is relaunched into mode 2 by restartWithBindToken; modes 0
     * and 1 normally get no value here.
     */
    private String bindToken;   //修改使用

    @Override
    protected int exInitLayout() {
        return R.layout.bind_phone_layout;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        // Registers this screen with the login flow; onDestroy removes it, so the two calls must
        // stay paired.
        addActivityOfLogin(this);
        pageId = "57";

        // cellPhone is the number sent in mode 1; the mode 2 relaunch passes "" because the new
        // number is typed into cellPhoneEdit instead.
        cellPhone = getIntent().getStringExtra("cellPhone");
        maskedPhone = getIntent().getStringExtra("maskTelphone");
        phoneBindType = getIntent().getIntExtra("typePhoneBind", 0);
        bindToken = getIntent().getStringExtra("bindToken");


        ImageView leftLine = (ImageView) findViewById(R.id.bottom_line);
        // The drawable is cleared first so the plain color below becomes the line's only
        // background.
        leftLine.setBackgroundDrawable(null);
        leftLine.setBackgroundColor(getResources().getColor(R.color.green_D5D5D5));

        hintView = (TextView) findViewById(R.id.hint_bind_phone);
        labelView = (TextView) findViewById(R.id.cell_phone_label);
        cellPhoneEdit = (ClearEditText) findViewById(R.id.cell_phone_edit);
        authCodeEdit = (ClearEditText) findViewById(R.id.auth_code);
        authCodeEdit.addTextChangedListener(this);

        nextButton = (Button) findViewById(R.id.next_step);
        nextButton.setOnClickListener(this);

        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);

        actionView = (TextView) findViewById(R.id.action);

        callMeLayout = (LinearLayout) findViewById(R.id.ll_bind_phone_call_me);
        callMeLayout.setOnClickListener(this);
        callMeText = (TextView) findViewById(R.id.tv_bind_phone_call_me);
        // The string resource carries markup, so Html.fromHtml renders it as styled text rather
        // than literal tags.
        callMeText.setText(Html.fromHtml(getString(R.string.psw_call_me)));

        actionView.setVisibility(View.GONE);
        retrieveCodeButton = (Button) findViewById(R.id.retrieve_auth_code);
        retrieveCodeButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        // Must run after every view lookup above, since it writes to the label, title, hint,
        // call-me row and phone field.
        applyBindMode(phoneBindType);

        // Next stays disabled until afterTextChanged sees a non-empty auth code.
        setNextEnabled(false);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The countdown begins as soon as the page opens, before any code is requested from this
        // screen.
        countdownTimer = new CountdownTimer(59, new BindPhoneCountdownListener(this));
        countdownTimer.start();

        // Records a page-open tracking event.
        Track trackBindPage = new Track(2);
        trackBindPage.setEventID("39");
        TrackUtils.onTrack(trackBindPage);
    }

    /**
     * Mode 1 shows the masked number in a locked field and reveals the call-me row; modes 0 and 2
     * leave the field editable and hide that row. Any other value leaves the layout's defaults
     * untouched.
     */
    private void applyBindMode(int mode) {
        switch (mode) {
            case 0:
                //绑定手机号
                labelView.setText(R.string.label_bind_phone);
                titleView.setText(R.string.title_bind_phone);
                hintView.setText(R.string.hint_bind_phone);
                callMeLayout.setVisibility(View.GONE);
                cellPhoneEdit.setEnabled(true);
                cellPhoneEdit.setClearEnable(true);
                break;
            case 1:
                //修改（解绑）流程
                titleView.setText(R.string.title_unbind_phone);
                callMeLayout.setVisibility(View.VISIBLE);
                labelView.setText(R.string.label_phone_binding);
                hintView.setText(R.string.hint_phone_binding);
                cellPhoneEdit.setText(maskedPhone);
                cellPhoneEdit.setEnabled(false);
                cellPhoneEdit.setClearEnable(false);
                break;
            case 2:
                //修改（绑定）流程
                titleView.setText(R.string.title_bind_new_phone);
                labelView.setText(R.string.label_bind_new_phone);
                hintView.setText(R.string.hint_bind_new_phone);
                callMeLayout.setVisibility(View.GONE);
                cellPhoneEdit.setEnabled(true);
                cellPhoneEdit.setClearEnable(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back view.
        back();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.retrieve_auth_code:
                // cellPhone from the intent is used only in mode 1; modes 0 and 2 read the number
                // from cellPhoneEdit instead.
                requestCaptcha(cellPhone, phoneBindType, bindToken);
                break;
            case R.id.next_step:
                submitAuthCode(phoneBindType, bindToken, cellPhone);
                break;
            case R.id.ll_bind_phone_call_me:
                // Dials the service-center number from resources; the row is visible only in mode
                // 1.
                PhoneUtils.getInstance().dial(this, getString(R.string.calmebex_service_center_tel_no));
                break;
        }
    }

    /**
     * Mode 1 sends a code to the stored number through miscGetcaptcha, using username and
     * requestSource 7, with no length check. Modes 0 and 2 post the typed number to miscBindphone
     * with isCheck 0, and mode 2 also sends the bind token. Any other step value sends nothing.
     */
    public void requestCaptcha(String cellPhone, int step, String bindToken) {
        HashMap<String, Object> params = new HashMap<>();
        if (step == 1) {
            //老用户修改手机号：发送验证码过程参数   发短信给老手机
            params.put("username", cellPhone);
            params.put("requestSource", 7);
            RequestParams request = new RequestParams(BindPhoneActivity.this,
                    AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGetcaptcha,
                    MiscRequestManager.getInstance().buildJsonBody(params),
                    new ResponseParser(EmptyEntity.class));
            new ApiRequest().request(BindPhoneActivity.this, false, request, new BindPhoneSendCodeCallback(this));
        } else if (step == 0) {
            //绑定流程：发送验证码过程参数
            if (Utils.isLengthAtLeast11(cellPhoneEdit.getText().toString())) {
                params.put("cellphone", cellPhoneEdit.getText().toString());
                params.put("isCheck", 0);
                RequestParams request = new RequestParams(BindPhoneActivity.this,
                        AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscBindphone,
                        MiscRequestManager.getInstance().buildJsonBody(params),
                        new ResponseParser(EmptyEntity.class));
                new ApiRequest().request(BindPhoneActivity.this, false, request, new BindPhoneSendCodeRetryCallback(this));
            } else {
                ToastUtils.showShortToastRes(R.string.msg_please_input_correct_phone_number);
            }
        } else if (step == 2) {
            //修改绑定手机号流程（第二步）：发送验证码过程参数  发短信给新手机
            if (Utils.isLengthAtLeast11(cellPhoneEdit.getText().toString())) {
                params.put("bindtoken", bindToken);
                params.put("cellphone", cellPhoneEdit.getText().toString());
                params.put("isCheck", 0);
                RequestParams request = new RequestParams(BindPhoneActivity.this,
                        AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscBindphone,
                        MiscRequestManager.getInstance().buildJsonBody(params),
                        new ResponseParser(EmptyEntity.class));
                new ApiRequest().request(BindPhoneActivity.this, false, request, new BindPhoneSendCodeFallbackCallback(this));
            } else {
                ToastUtils.showShortToastRes(R.string.msg_please_input_correct_phone_number);
            }
        }
    }

    /**
     * An empty code only shows a toast. In mode 1 the code is sent with isCheck 2 and the intent's
     * number, and the BindPhoneEntity response carries the token for mode 2. Modes 0 and 2 send
     * the typed number with isCheck 1, and mode 2 adds the bind token from step one.
     */
    private void submitAuthCode(int step, String bindToken, String cellPhone) {
        String authCode = authCodeEdit.getText().toString();
        if (authCode == null || authCode.equals("")) {
            ToastUtils.showShortToastRes(R.string.auth_code_hint);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            if (step == 1) {
                //老用户修改手机号提交验证码流程  (第一步老手机验证通过) 在bindphone接口换取bindToken
                params.put("captcha", authCode);
                params.put("cellphone", cellPhone);
                params.put("isCheck", 2);
                RequestParams request = new RequestParams(BindPhoneActivity.this,
                        AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscBindphone,
                        MiscRequestManager.getInstance().buildJsonBody(params),
                        new ResponseParser(BindPhoneEntity.class));
                new ApiRequest().request(BindPhoneActivity.this, false, request, new BindPhoneTokenCallback(this));
            } else if (step == 0) {
                // 新用户绑定手机号提交验证码流程  第一步，在bindphone接口验证短信验证码
                params.put("captcha", authCode);
                params.put("cellphone", cellPhoneEdit.getText().toString());
                params.put("isCheck", 1);
                RequestParams request = new RequestParams(BindPhoneActivity.this,
                        AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscBindphone,
                        MiscRequestManager.getInstance().buildJsonBody(params),
                        new ResponseParser(BindPhoneEntity.class));
                new ApiRequest().request(BindPhoneActivity.this, false, request, new BindPhoneStepOneCallback(this));
            } else if (step == 2) {
                //老用户修改手机号提交验证码流程  （第二步新手机号验证） 应用绑定第一步换取的bindToken 验证码发给新手机
                params.put("captcha", authCode);
                params.put("bindtoken", bindToken);
                params.put("cellphone", cellPhoneEdit.getText().toString());
                params.put("isCheck", 1);
                RequestParams request = new RequestParams(BindPhoneActivity.this,
                        AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscBindphone,
                        MiscRequestManager.getInstance().buildJsonBody(params),
                        new ResponseParser(BindPhoneEntity.class));
                new ApiRequest().request(BindPhoneActivity.this, false, request, new BindPhoneStepTwoCallback(this));
            }
        }
    }

    /**
     * Modes 0 and 2 show a success dialog that cannot be cancelled, each with its own button
     * callback; mode 1 moves on to mode 2 instead. The shared cache is cleared in every case,
     * including unknown modes.
     */
    final void onBindFinished(int bindmode, String bindToken) {
        if (bindmode == 0) {
            new MaterialDialog.Builder(this).cancelable(false).content(getString(R.string.msg_bind_phone_success))
                    .positiveText(getString(R.string.label_bind_phone_success_positive_button)).positiveColorRes(R.color.color_blue_009688)
                    .callback(new BindPhoneSuccessDialogCallback(this)).show();
        } else if (bindmode == 1) {
            restartWithBindToken(bindToken);
        } else if (bindmode == 2) {
            new MaterialDialog.Builder(this).cancelable(false).content(getString(R.string.msg_bind_phone_success))
                    .positiveText(getString(R.string.label_bind_phone_success_positive_button)).positiveColorRes(R.color.color_blue_009688)
                    .callback(new BindPhoneCancelDialogCallback(this)).show();
        }
        Utils.clearSharedLongCache();
    }

    private void restartWithBindToken(final String bindToken) {
        // Starts a fresh copy in mode 2 rather than switching this one, so exInitView reruns with
        // the new extras; finish drops the mode-1 screen from the back stack.
        Intent intent = new Intent(BindPhoneActivity.this, BindPhoneActivity.class);
        intent.putExtra("bindToken", bindToken);
        // No maskTelphone extra is passed, which is fine because the masked number is read only in
        // mode 1.
        intent.putExtra("cellPhone", "");
        intent.putExtra("typePhoneBind", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text enables Next; the code's format is not checked here.
        setNextEnabled(editable.length() > 0);
    }

    private void setNextEnabled(boolean enable) {
        if (enable) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.shape_button_enable_selector);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.shape_button_style_disabled);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the login flow, then stops the timer so it does not keep running after
        // the screen is gone.
        removeActivityOfLogin(this);
        countdownTimer.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
