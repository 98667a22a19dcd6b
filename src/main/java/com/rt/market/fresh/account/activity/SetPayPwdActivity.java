/*
 * Drives one screen that sets, resets or changes the payment password, with the mode taken from
 * the intent's type extra. initViews shows one of two forms: a phone, SMS code and new-password
 * form, or, for a change, an old-password and picture-captcha form. Text watchers copy each input
 * into the bindPhone, smsCode, picCaptcha, oldPassword and newPassword fields and then re-run
 * updateSubmitButton. The OK button routes by which form is visible: the old-password form goes to
 * verifyCaptcha, whose success swaps in the SMS form, and the SMS form goes to submitNewPassword,
 * which on success leaves by the from extra. An SMS countdown from TimerManager gates repeat code
 * requests and is released in onDestroy.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.R;
import com.rt.market.fresh.account.api.AccountApi;
import com.rt.market.fresh.account.bean.PicCaptchaBean;
import com.rt.market.fresh.account.bean.SmsCaptchaBean;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.BaseActivity;
import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.common.view.loading.LoadingManager;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.track.TrackReporter;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.net.BitmapCallback;
import lib.core.net.ResponseCallback;
import lib.core.utils.CheckUtil;
import lib.core.utils.CountTimer;
import lib.core.utils.PhoneUtil;
import lib.core.utils.TimerManager;
import lib.core.utils.ToastUtil;

/**
 * 支付密码设置
 */

@Instrumented
@SuppressWarnings({"unused", "deprecation"})
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    // Intent extra holding one of the TYPE_ constants; parseIntent falls back to TYPE_SET_NEW when
    // it is absent.
    public static final String KEY_TYPE = "type";

    // Intent extra with the phone to use; when it is empty, initViews takes the session's mobile
    // instead.
    public static final String KEY_BIND_PHONE = "bindPhone";

    // Intent extra compared against FROM_SET_TAG and FROM_BALANCE_TAG after a successful submit to
    // choose where to go next.
    public static final String KEY_FROM = "from";

    /**
     * 设置新密码，需输入验证码
     */
    public static final int TYPE_SET_NEW = 0;

    // Set mode that shows the bind-phone tip and hides the password rule tip; it asks for SMS and
    // picture captchas with business type 9, like TYPE_CHANGE.
    public static final int TYPE_SET_BOUND = 1;

    /**
     * 重置密码
     */
    public static final int TYPE_RESET = 2;

    /**
     * 修改密码
     */
    public static final int TYPE_CHANGE = 3;

    // The class name, used as a prefix for the countdown timer key and the FROM_ tags, so those
    // values are unique to this screen.
    private static final String TAG = SetPayPwdActivity.class.getName();

    // Length of the SMS resend countdown in milliseconds, i.e. 60 seconds.
    private static final long COUNT_DOWN_TIME = 60 * 1000;

    // The three FROM_ tags are the class name plus a suffix; callers pass one as the from extra.
    // Any other value, or none, makes a successful submit return RESULT_OK to the caller.
    public static final String FROM_SET_TAG = TAG + "from_set";
    public static final String FROM_SUBMIT_TAG = TAG + "from_submit";
    public static final String FROM_BALANCE_TAG = TAG +"from_balance";



    // Container of the phone, SMS code and new-password form; updateSubmitButton reads its
    // visibility to decide which fields must be filled.
    public View changePwdLayout;

    public TextView bindPhoneTip;

    // Shows the phone masked; the real number lives in bindPhone, and the key, touch and text
    // listeners below keep the two apart.
    public ClearEditText phoneInput;

    public TextView getSmsCodeButton;

    public ClearEditText smsCodeInput;

    // Container of the old-password and picture-captcha form; onClick sends OK to verifyCaptcha
    // while it is visible.
    public View unbindPhoneLayout;

    public ClearEditText oldPwdInput;

    public ImageView oldPwdSwitch;

    public ClearEditText picCodeInput;

    public SimpleDraweeView picCodeImage;

    public ClearEditText newPwdInput;

    public ImageView pwdSwitch;

    // Help area for a missing SMS code, shown or hidden by expandSmsButton.
    public View failedSmsLayout;

    public TextView expandSmsButton;

    public TextView dialButton;

    public TextView okButton;

    // Whether the new password is shown in plain text; flipped on each tap of pwdSwitch.
    private boolean pwdVisible = false;

    public TextView ruleTip;

    // Same toggle state for the old-password field and oldPwdSwitch.
    private boolean oldPwdVisible = false;

    // Set once the phone field has received its second touch event; PhoneWatcher only rewrites
    // masked text while it is true and clears it afterwards.
    private boolean phoneTouched = false;

    /**
     * 倒计时有无正在进行的标识
     */
    private boolean smsCounting = false;

    /**
     * 短信下方展开未收到验证码按钮
     */
    private boolean expanded = false;

    // The phone number actually sent to the server. It is not overwritten while the field shows a
    // masked value containing '*'.
    private String bindPhone;

    // smsCode, picCaptcha, oldPassword and newPassword mirror their inputs, each refreshed by its
    // watcher on every edit.
    private String smsCode;

    private String picCaptcha;

    private String oldPassword;

    private String newPassword;

    private TimerManager timerManager;

    // Created only when an SMS code request succeeds, so it can still be null in onDestroy.
    private CountTimer countDownTimer;

    // Chosen mode; initViews, the title, the captcha business type and the layout all branch on
    // it.
    private int type = TYPE_SET_NEW;

    private String from;




    // Opens the screen with any caller-built extras; a null bundle leaves every extra at its
    // default.
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    // Packs type, phone and from under the KEY_ constants so parseIntent can read them back.
    public static void start(Activity activity, int type, String mobile, String from) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_BIND_PHONE, mobile);
        bundle.putString(KEY_FROM, from);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // Same extras as start, but the caller receives RESULT_OK when submitting succeeds and from
    // matches neither FROM_SET_TAG nor FROM_BALANCE_TAG.
    public static void startForResult(Activity activity, int requestCode, int type, String mobile, String from) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_BIND_PHONE, mobile);
        bundle.putString(KEY_FROM, from);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // Reads type and bindPhone, so those must already be filled from the intent before the
        // views are set up.
        super.initViews();
        changePwdLayout = findViewById(R.id.ll_change_pwd);
        bindPhoneTip = (TextView) findViewById(R.id.tv_tip_bind_phone);
        phoneInput = (ClearEditText) findViewById(R.id.edt_input_phone);
        getSmsCodeButton = (TextView) findViewById(R.id.tv_get_sscode);
        smsCodeInput = (ClearEditText) findViewById(R.id.edt_input_sscode);

        unbindPhoneLayout = findViewById(R.id.ll_change_pwd_unbind_phone);
        oldPwdInput = (ClearEditText) findViewById(R.id.edt_input_old_pwd);
        oldPwdSwitch = (ImageView) findViewById(R.id.iv_old_pwd_switch);
        picCodeInput = (ClearEditText) findViewById(R.id.edt_input_piccode);
        picCodeImage = (SimpleDraweeView) findViewById(R.id.img_get_piccode);

        newPwdInput = (ClearEditText) findViewById(R.id.edt_input_new_pwd);
        pwdSwitch = (ImageView) findViewById(R.id.iv_pwd_switch);
        failedSmsLayout = findViewById(R.id.ll_failed_sscode);
        expandSmsButton = (TextView) findViewById(R.id.tv_expand_sscode);
        dialButton = (TextView) findViewById(R.id.tv_dial);
        okButton = (TextView) findViewById(R.id.tv_ok);
        ruleTip = (TextView) findViewById(R.id.tv_rule_input_pwd);

        getSmsCodeButton.setOnClickListener(this);
        dialButton.setOnClickListener(this);
        expandSmsButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        picCodeImage.setOnClickListener(this);
        pwdSwitch.setOnClickListener(this);
        oldPwdSwitch.setOnClickListener(this);

        phoneInput.setOnTextWatcher(new PhoneWatcher());
        smsCodeInput.setOnTextWatcher(new SmsCodeWatcher());
        picCodeInput.setOnTextWatcher(new PicCaptchaWatcher());
        newPwdInput.setOnTextWatcher(new NewPasswordWatcher());
        oldPwdInput.setOnTextWatcher(new PayPasswordWatcher());

        // With no phone passed in, the logged-in session's mobile number is used.
        if (CheckUtil.isEmpty(bindPhone)) {
            bindPhone = AppSession.getInstance().getMobile();
        }
        // The field shows a masked number, while bindPhone keeps the full digits. Example:
        // bindPhone 13812345678 stays 11 characters, so updateSubmitButton's length check passes
        // even though the field holds '*' characters.
        phoneInput.setText(CheckUtil.maskPhone(bindPhone));
        // 手机号为掩码显示时，任意按键都清空手机号输入框
        phoneInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key event on a masked value wipes it, so the user types a fresh number
                // instead of editing around the asterisks. Returning false lets the key still
                // reach the field.
                String currentPhone = phoneInput.getText().toString();
                if (!CheckUtil.isEmpty(currentPhone) && currentPhone.contains("*")) {
                    phoneInput.setText("");
                }
                return false;
            }
        });
        // 第二次触摸后，才在内容变化时处理带*号的手机号
        phoneInput.setOnTouchListener(new View.OnTouchListener() {
            // Counts every MotionEvent delivered, not whole taps, and is never reset; it reaches 2
            // only once per screen, for a plain tap on its second event.
            int i = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                i++;
                if (i == 2) {
                    phoneTouched = true;
                }
                return false;
            }
        });
        // Starts unlocked; the countdown's first tick sets it true.
        smsCounting = false;
        timerManager = TimerManager.getInstance();

        // SET_BOUND shows the SMS form with the bind tip and no rule tip. The position passed to
        // trackColumn tells the four modes apart.
        if (type == TYPE_SET_BOUND) {
            bindPhoneTip.setVisibility(View.VISIBLE);
            changePwdLayout.setVisibility(View.VISIBLE);
            unbindPhoneLayout.setVisibility(View.GONE);
            ruleTip.setVisibility(View.GONE);
            newPwdInput.setHint(getString(R.string.payword_set_input));
            trackColumn("2");
        } else if (type == TYPE_SET_NEW) {
            // The phone is locked only when a number is already shown, so a user without one can
            // still type it.
            if (!CheckUtil.isEmpty(phoneInput.getText())) {
                phoneInput.setEnabled(false);
            }
            bindPhoneTip.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.VISIBLE);
            unbindPhoneLayout.setVisibility(View.GONE);
            newPwdInput.setHint(getString(R.string.payword_set_input));
            trackColumn("1");
        } else if (type == TYPE_CHANGE) {
            bindPhoneTip.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.GONE);
            unbindPhoneLayout.setVisibility(View.VISIBLE);
            expandSmsButton.setVisibility(View.GONE);
            okButton.setText(getString(R.string.next_step));
            newPwdInput.setHint(getString(R.string.payword_set_input_new));
            // The change form needs a picture captcha at once, so one is fetched as the screen
            // opens.
            requestPicCaptcha();
            trackColumn("4");
        } else if (type == TYPE_RESET) {
            // Reset always locks the phone field, so the SMS code goes to the passed-in or session
            // number.
            phoneInput.setEnabled(false);
            bindPhoneTip.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.VISIBLE);
            unbindPhoneLayout.setVisibility(View.GONE);
            newPwdInput.setHint(getString(R.string.payword_set_input_new));
            trackColumn("3");
        }
    }

    @Override
    protected void parseIntent(Bundle savedInstanceState, Intent intent) {
        super.parseIntent(savedInstanceState, intent);
        if (!CheckUtil.isEmpty(intent)) {
            // A missing type extra falls back to TYPE_SET_NEW; bindPhone and from stay null when
            // absent.
            type = intent.getIntExtra(KEY_TYPE, TYPE_SET_NEW);
            bindPhone = intent.getStringExtra(KEY_BIND_PHONE);
            from = intent.getStringExtra(KEY_FROM);
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // Both set modes get the set title; reset and change share the change title.
        if (type == TYPE_SET_BOUND || type == TYPE_SET_NEW) {
            titleBar.setTitle(getString(R.string.payword_set));
        } else {
            titleBar.setTitle(getString(R.string.payword_set_change));
        }
    }

    private void startSmsCountdown() {
        // The timer is keyed by TAG plus a fixed suffix, and its tick listener drives the label on
        // getSmsCodeButton.
        countDownTimer = timerManager.createTimer(TAG + "time", COUNT_DOWN_TIME);
        countDownTimer.setOnTickListener(new CountTimer.OnTickListener() {
            @Override
            public void onTick(long millis) {
                // Whole seconds left decide the branch. Example: 59400 ms shows 59 followed by the
                // resend text, while anything under 1000 ms gives 0 and restores the button.
                if ((millis / 1000) == 0) {
                    resetSmsButton();
                } else {
                    // The lock is set on each tick, so it holds until resetSmsButton runs at zero
                    // or on a failed request.
                    smsCounting = true;
                    String displayTime = String.format("%d%s", (millis / 1000), getResources().getString(R.string.login_refresh_auth_sscode));
                    getSmsCodeButton.setText(displayTime);
                    getSmsCodeButton.setTextColor(getResources().getColor(R.color.color_light_grey));
                }
            }
        });
        countDownTimer.start();
    }

    // Restores the get-code label and main color and lets the next tap send a new request.
    private void resetSmsButton() {
        smsCounting = false;
        getSmsCodeButton.setText(R.string.login_btn_get_captcha);
        getSmsCodeButton.setTextColor(getResources().getColor(R.color.color_main));
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        // Checks bindPhone, not the masked field text. While a countdown runs, taps only show a
        // toast and send nothing.
        if (id == R.id.tv_get_sscode) {
            if (CheckUtil.isEmpty(bindPhone)) {
                ToastUtil.show(R.string.login_please_input_right_tel);
                phoneInput.requestFocus();
            } else {
                if (smsCounting) {
                    ToastUtil.show(getResources().getString(R.string.sms_code_ver_toast));
                } else {
                    requestSmsCode(bindPhone);
                }
            }
        } else if (id == R.id.img_get_piccode) {
            requestPicCaptcha();
        } else if (id == R.id.iv_pwd_switch) {
            // The branch uses the value before it flips at the end. Example: false shows plain
            // text with the open eye, then becomes true.
            if (!pwdVisible) {
                pwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //设置为可见密码
            } else {
                pwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end of any
            // existing text.
            if (newPwdInput.getText().length() > 0) {
                newPwdInput.setSelection(newPwdInput.getText().length());
            }
            pwdVisible = !pwdVisible;
        } else if (id == R.id.iv_old_pwd_switch) {
            if (!oldPwdVisible) {
                oldPwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                oldPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //设置为可见密码
            } else {
                oldPwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            if (oldPwdInput.getText().length() > 0) {
                oldPwdInput.setSelection(oldPwdInput.getText().length());
            }
            oldPwdVisible = !oldPwdVisible;
        } else if (id == R.id.tv_expand_sscode) {
            // The flag is read before it flips. The first tap, with expanded false, hides the help
            // area, shows the expand icon and sets the flag true.
            if (expanded) {
                Drawable drawable = getResources().getDrawable(R.drawable.hold_button);
                expandSmsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                failedSmsLayout.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.expand_button);
                expandSmsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                failedSmsLayout.setVisibility(View.GONE);
            }
            expanded = !expanded;
        } else if (id == R.id.tv_dial) {
            // 拨打客服电话
            PhoneUtil.getInstance().dial(this, getString(R.string.customer_telephone));
        } else if (id == R.id.tv_ok) {
            // The visible form picks the step: the old-password form verifies first, and the SMS
            // form submits the new password.
            if (unbindPhoneLayout.getVisibility() == View.VISIBLE) {
                verifyCaptcha();
            } else {
                submitNewPassword();
            }
        }
    }

    // The SMS form needs a phone of exactly 11 characters plus an SMS code and a new password. The
    // old-password form needs the old password and the picture captcha. Only the fields of the
    // visible form are checked.
    private void updateSubmitButton() {
        if (changePwdLayout.getVisibility() == View.VISIBLE) {

            if (CheckUtil.isEmpty(bindPhone) || CheckUtil.isEmpty(smsCode) || CheckUtil.isEmpty(newPassword) || bindPhone.length() != 11) {
                okButton.setEnabled(false);
            } else {
                okButton.setEnabled(true);
            }
        } else {
            if (CheckUtil.isEmpty(oldPassword) || CheckUtil.isEmpty(picCaptcha)) {
                okButton.setEnabled(false);
            } else {
                okButton.setEnabled(true);
            }
        }
    }

    // Keeps bindPhone in sync with the phone field while letting the user replace a masked number
    // by typing.
    private class PhoneWatcher implements ClearEditText.TextChangeListener {

        // 在内容变化前保存变化的位置和个数
        private int changeStart = 0;

        private int changeCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            // Records where the coming edit lands and how many characters it inserts, so
            // afterTextChanged can pull out just the typed text.
            changeStart = start;
            changeCount = count;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
            // 当内容没有*号时，正常获取
            if (!phoneInput.getText().toString().trim().contains("*")) {
                bindPhone = phoneInput.getText().toString().trim();

            } else if (phoneTouched) {

                // 内容带*号且用户已触摸过输入框时，只保留新输入的内容
                String currentPhone = phoneInput.getText().toString().trim();
                // Only text beyond bindPhone's length counts as new input. Example: bindPhone
                // 13812345678 and field 138****56789 give changeValue 9. With changeStart 11 and
                // changeCount 1, the field becomes 9, and that setText runs this watcher again,
                // storing 9 in bindPhone.
                String changeValue = "";
                if (bindPhone.length() < currentPhone.length()) {
                    changeValue = currentPhone.substring(bindPhone.length());
                }
                // Extra text that itself contains '*' empties the field; the flag is cleared
                // either way, so this rewrite runs once per touch cycle.
                if (changeValue.trim().contains("*")) {
                    phoneInput.setText("");
                } else if (!CheckUtil.isEmpty(changeValue)) {
                    phoneInput.setText(currentPhone.substring(changeStart, changeStart + changeCount));
                    phoneInput.setSelection(changeValue.length());
                }
                phoneTouched = false;
            }
        }
    }

    private class SmsCodeWatcher implements ClearEditText.TextChangeListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each of these watchers stores the latest text and rechecks the OK button, so the
            // button always matches the current inputs.
            smsCode = s.toString();
            updateSubmitButton();
        }
    }

    private class PicCaptchaWatcher implements ClearEditText.TextChangeListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            picCaptcha = s.toString();
            updateSubmitButton();
        }
    }

    private class NewPasswordWatcher implements ClearEditText.TextChangeListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            newPassword = s.toString();
            updateSubmitButton();
        }
    }

    private class PayPasswordWatcher implements ClearEditText.TextChangeListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            oldPassword = s.toString();
            updateSubmitButton();
        }
    }

    private void requestSmsCode(String mPhone) {
        // SET_BOUND and CHANGE send 9, SET_NEW and RESET send 8; any other type would send 0.
        int bizType = 0;
        switch (type) {
            case TYPE_SET_BOUND:
                bizType = 9;
                break;
            case TYPE_SET_NEW:
                bizType = 8;
                break;
            case TYPE_CHANGE:
                bizType = 9;
                break;
            case TYPE_RESET:
                bizType = 8;
                break;
        }
        AccountApi.getInstance().requestSmsCaptcha(mPhone, bizType, new ResponseCallback<SmsCaptchaBean>() {

            @Override
            public void onSucceed(int what, SmsCaptchaBean result) {
                super.onSucceed(what, result);
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button free to retry.
                startSmsCountdown();
            }

            @Override
            public void onFailed(int what, int errorType, String message) {
                ToastUtil.show(message);
                resetSmsButton();
            }
        });
    }

    private void requestPicCaptcha() {
        // Uses the same type-to-business-type mapping as requestSmsCode, so both captchas are
        // requested for the same business type.
        int bizType = 0;
        switch (type) {
            case TYPE_SET_BOUND:
                bizType = 9;
                break;
            case TYPE_SET_NEW:
                bizType = 8;
                break;
            case TYPE_CHANGE:
                bizType = 9;
                break;
            case TYPE_RESET:
                bizType = 8;
                break;
        }
        AccountApi.getInstance().requestPicCaptcha(bizType, new ResponseCallback<PicCaptchaBean>() {

            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                // The loading indicator opened here is closed in onResponseFinish.
                LoadingManager.getInstance().show(SetPayPwdActivity.this, 0);
            }

            @Override
            public void onSucceed(int what, PicCaptchaBean result) {
                super.onSucceed(what, result);
                if (!CheckUtil.isEmpty(result)) {
                    String captchaUrl = result.captchaUrl;
                    // The captcha response carries an image URL, fetched in a second request and
                    // shown in picCodeImage. Tapping the image calls requestPicCaptcha again for a
                    // fresh one.
                    AccountApi.getInstance().loadCaptchaImage(captchaUrl, new BitmapCallback() {
                        @Override
                        public void onSucceed(int what, Bitmap result) {
                            super.onSucceed(what, result);
                            picCodeImage.setImageBitmap(result);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what, int errorType, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                LoadingManager.getInstance().dismiss(SetPayPwdActivity.this, false);
            }

        });
    }

    /**
     * 校验验证码
     */
    private void verifyCaptcha() {
        // First step of a change: sends the picture captcha and current pay password to the check
        // endpoint.
        android.support.v4.l.a_2<String, Object> data = new android.support.v4.l.a_2<>();
        data.put("captcha", picCaptcha);
        data.put("payPassword", oldPassword);

        ApiRequest.Builder builder = new ApiRequest.Builder(AppContext.getInstance().wirelessAPI.passwordCheckPayPassword);
        builder.setParams(data);
        builder.setCallback(new ResponseCallback<Object>() {

            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                LoadingManager.getInstance().show(SetPayPwdActivity.this, 0);
            }

            @Override
            public void onSucceed(int what, Object nouse) {
                super.onSucceed(what, nouse);
                com.a.a.e_2 jsonObject = com.a.a.a_2.b(nouse.toString());
                String errorMsg = jsonObject.w("errorDesc");
                int errorCode = jsonObject.n("errorCode");
                // An errorCode of 0 swaps to the SMS form and relabels OK as complete. The button
                // stays disabled until a watcher calls updateSubmitButton for the new fields.
                if (errorCode == 0) {
                    bindPhoneTip.setVisibility(View.VISIBLE);
                    changePwdLayout.setVisibility(View.VISIBLE);
                    unbindPhoneLayout.setVisibility(View.GONE);
                    expandSmsButton.setVisibility(View.VISIBLE);
                    bindPhoneTip.setText(getString(R.string.payword_need_bindphone));
                    okButton.setText(getString(R.string.complete));
                    okButton.setEnabled(false);
                } else {
                    // A rejected check shows errorDesc and fetches a new picture, so the user
                    // never retries with a used captcha.
                    ToastUtil.show(errorMsg);
                    // 重新获取验证码
                    requestPicCaptcha();
                }
            }

            @Override
            public void onFailed(int what, int errorType, String message) {
                // Transport or server failures also refresh the picture captcha.
                ToastUtil.show(message);
                requestPicCaptcha();
            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                LoadingManager.getInstance().dismiss(SetPayPwdActivity.this, false);
            }

        });
        builder.build().execute();
    }

    private void submitNewPassword() {
        // Sends the real phone from bindPhone, not the masked field text, with the SMS code and
        // new password.
        android.support.v4.l.a_2<String, Object> data = new android.support.v4.l.a_2<>();
        data.put("phone", bindPhone);
        data.put("captcha", smsCode);
        data.put("password", newPassword);

        ApiRequest.Builder builder = new ApiRequest.Builder(AppContext.getInstance().wirelessAPI.passwordSubmitPayPassword);
        builder.setParams(data);
        builder.setCallback(new ResponseCallback<Object>() {
            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                LoadingManager.getInstance().show(SetPayPwdActivity.this, 0);
            }

            @Override
            public void onSucceed(int what, Object nouse) {
                super.onSucceed(what, nouse);
                com.a.a.e_2 jsonObject = com.a.a.a_2.b(nouse.toString());
                String errorMsg = jsonObject.w("errorDesc");
                int errorCode = jsonObject.n("errorCode");
                // errorDesc is shown whether or not the call succeeded; only errorCode 0 leaves
                // the screen.
                ToastUtil.show(errorMsg);

                if (errorCode == 0) {
                    // 根据调用地点，分别返回首页或余额页
                    if (FROM_SET_TAG.equals(from)) {

                        MainActivity.backToHome(SetPayPwdActivity.this);
                    } else if(FROM_BALANCE_TAG.equals(from)){

                        BalanceActivity.open(SetPayPwdActivity.this);
                    }else{

                        setResult(RESULT_OK);
                    }
                    finish();
                }
            }

            @Override
            public void onFailed(int what, int errorType, String message) {
                // On failure the screen stays open with its inputs, so the user can correct and
                // resubmit.
                ToastUtil.show(message);

            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                LoadingManager.getInstance().dismiss(SetPayPwdActivity.this, false);
            }

        });
        builder.build().execute();
    }

    private void trackColumn(String position) {

        // Reports which mode opened the screen; the page and column values are fixed, and position
        // is 1 to 4 as passed from initViews.
        Track track = new Track();

        track.setTrack_type("1")
                .setPage_id("49")
                .setPage_col("100163")
                .setCol_position(position);
        TrackReporter.report(track);
    }

    /**
     * 点击屏幕其他区域应该自动关闭键盘～
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checks only ACTION_DOWN, and always passes the event on, so taps still reach their
        // targets after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            // getCurrentFocus can be null; isTouchOutside then returns false and nothing is
            // hidden.
            if (isTouchOutside(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击的是不是输入框以外的区域
     */
    private boolean isTouchOutside(View v, MotionEvent ev) {

        // Stays false for a null or non-EditText focus, so only an EditText with focus can hide
        // the keyboard.
        boolean isTouchOutside = false;

        if (v != null && (v instanceof EditText)) {

            int[] loc = {0, 0};

            v.getLocationInWindow(loc);

            int left = loc[0], top = loc[1], bottom = top + v.getHeight(), right = left + v.getWidth();

            // The bounds use strict comparisons, so a touch exactly on the field's edge counts as
            // outside.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {//点击输入框的点

                isTouchOutside = false;

            } else {//点击输入框的外边

                isTouchOutside = true;

            }
        }
        return isTouchOutside;
    }

    /**
     * 利用输入法管理器，关闭键盘
     */
    private void hideKeyboard(IBinder token) {

        // A view without a window has a null token, so the input method manager is only used with
        // a real token.
        if (token != null) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            // HIDE_NOT_ALWAYS leaves a keyboard the user forced open in place.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because countDownTimer exists only after a successful SMS
        // request. Removing it from the shared manager stops further ticks from writing to this
        // screen's button.
        if (!CheckUtil.isEmpty(timerManager) && !CheckUtil.isEmpty(countDownTimer)) {
            timerManager.removeTimer(countDownTimer);
        }
    }

}
