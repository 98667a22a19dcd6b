/*
 * Collects a phone number and an SMS verification code, checks them, and then moves on to the
 * operator setup screen. start() packs quantity, type, source and two ChildComb items as extras.
 * exInitBundle reads them back, and goToOperatorSet forwards them. exInitAfter starts a
 * CountdownTimer created with 59 and an SmsCountdownCallback. requestSmsCode and submit each show
 * a loading dialog and pass this activity to a callback object that receives the result. The
 * confirm button follows both fields through afterTextChanged, and a RESULT_CLEAR_SMS result from
 * a started activity empties the code field.
 */
package com.calmebex.market.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.CaptchaManager;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;

/**
 * 订单确认页面 （填写手机号码）
 */
public class OperatorConfirmPhoneActivity extends FNBaseActivity implements TextWatcher, View.OnClickListener {
    public static final String TAG = OperatorConfirmPhoneActivity.class.getName();
    /**
     * Result code that onActivityResult checks; when a started activity returns it, the code field
     * is cleared and the user must type a new code.
     */
    public static final int RESULT_CLEAR_SMS = 1024;
    ClearEditText phoneEdit;
    private ClearEditText smsCodeEdit;
    TextView receiveCodeView;
    private TextView confirmView;
    private String fromType;
    private int qty;
    private int type;
    private ChildComb mainComb, childComb;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_mobile_operator_confirmation_phone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode and data are ignored, so any started activity that returns 1024 triggers
        // the clear.
        if (resultCode == RESULT_CLEAR_SMS) {
            smsCodeEdit.setText("");
        }
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar actionBar) {
        super.initFNNavigationBar(actionBar);
        showFNNavigationBar();
        actionBar.setTitle(R.string.opt_confirmation_phone_title);
        actionBar.getTitleView().setTextColor(getResources().getColor(R.color.text_click_black_gray));
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("from_type");
            // When the extras are missing, qty defaults to 1 and type to 0; both are passed
            // unchanged to OperatorSetActivity.
            qty = intent.getIntExtra("qty", 1);
            type = intent.getIntExtra("type", 0);
            mainComb = intent.getParcelableExtra("mainComb");
            childComb = intent.getParcelableExtra("childComb");
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        phoneEdit = (ClearEditText) findViewById(R.id.userphone);
        smsCodeEdit = (ClearEditText) findViewById(R.id.sms_code);
        receiveCodeView = (TextView) findViewById(R.id.tv_receive_confirmation_code);
        confirmView = (TextView) findViewById(R.id.tv_confirmed);
        receiveCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        smsCodeEdit.addTextChangedListener(this);
        // Confirm starts disabled because both fields are empty; afterTextChanged re-evaluates it
        // on every edit of either field.
        setConfirmEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        Track track = new Track(1);
        // Runs after the views and extras are set up; the timer is kept in a field, and its
        // callback is built with this activity and a new Track.
        countDownTimer = new CountdownTimer(59, new SmsCountdownCallback(this, track));
        countDownTimer.start();
    }


    /**
     * 重新申请倒计时
     */
    CountdownTimer countDownTimer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_receive_confirmation_code:
                requestSmsCode(phoneEdit.getText().toString());
                break;
            case R.id.tv_confirmed:
                submit();
                break;
        }
    }

    private void submit() {
        Track mTrack = new Track(1);
        // The click is tracked before validation, so it is recorded even when the input is
        // rejected.
        mTrack.setPage_id("103").setPage_col("3049").setTrack_type("2");
        TrackUtils.onTrack(mTrack);
        // Repeats the button's rules: at least 11 phone characters and a non-empty code. For
        // example, a 10-character number shows the toast and sends no request.
        if (phoneEdit.getText().length() >= 11 && smsCodeEdit.getText().length() > 0) {
            LoadingDialog.show(this);
            // The fixed arguments 0 and 18 are passed as given; the response goes to a
            // PhoneConfirmCallback built with this activity.
            CaptchaManager.getInstance().getCaptchaValidateRequest(phoneEdit.getText().toString(), smsCodeEdit.getText().toString(), 0, 18, new PhoneConfirmCallback(this));
        } else {
            ToastUtils.showShortToast("验证码错误");
        }
    }

    /**
     * Reads the code from the field passed in, not from the smsCodeEdit member, and forwards it
     * with the extras read in exInitBundle.
     */
    final void goToOperatorSet(ClearEditText smsCodeEdit) {
        String captcha = smsCodeEdit.getText().toString();
        OperatorSetActivity.start(this, qty, type, captcha, fromType, mainComb, childComb);
    }

    private void requestSmsCode(String photoNumber) {
        LoadingDialog.show(this);
        // Disabled before the request so that repeated taps do not send more requests; this class
        // itself never re-enables it.
        receiveCodeView.setEnabled(false);
        // The number is sent as typed, with none of the length checks that submit applies.
        CaptchaManager.getInstance().getCaptchaRequest(null, null, photoNumber, null, 18, new PhoneSmsCallback(this));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields register this watcher, and the non-short-circuit & evaluates every operand.
        // For example, an 11-character phone number and the code "1" enable confirm, and clearing
        // the code disables it again.
        setConfirmEnabled(phoneEdit.getText().length() >= 11 & !phoneEdit.getText().equals("") & smsCodeEdit.getText().length() > 0 & !smsCodeEdit.getText().equals(""));
    }

    private void setConfirmEnabled(boolean enable) {
        if (enable) {
            confirmView.setEnabled(true);
        } else {
            confirmView.setEnabled(false);
        }
    }

    /**
     * The keys must match those read in exInitBundle; qty and fromType come in a different
     * argument order than in OperatorSetActivity.start.
     */
    public static void start(Activity activity, int qty, String fromType, int type, ChildComb mainComb, ChildComb childComb) {
        Intent intent = new Intent(activity, OperatorConfirmPhoneActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("qty", qty);
        intent.putExtra("type", type);
        intent.putExtra("mainComb", mainComb);
        intent.putExtra("childComb", childComb);
        activity.startActivity(intent);
    }
}
