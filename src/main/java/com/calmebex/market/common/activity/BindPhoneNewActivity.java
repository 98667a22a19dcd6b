/*
 * Lets the user bind a phone number to the account (bind type 0) or replace the bound one (bind
 * type 1), with the type and both phone forms passed in as intent extras by the three launchers.
 * exInitBundle reads the extras and registers the activity for FINISH_ACTION. exInitView wires one
 * click listener and one text watcher to all controls, then applyBindType shows the fields for the
 * type. afterTextChanged enables OK once every field that type needs is filled. onClick routes
 * taps to SMS-code requests, picture-captcha reloads, the password toggle, the dial dialog and
 * submitBind, whose results go to callback objects built with this activity.
 */
package com.calmebex.market.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.ible.ExReceiveIble;
import com.torsano.lib.core.utils.ActivityHelper;
import com.torsano.lib.core.utils.BroadcastHelper;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.bean.EmptyEntity;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.common.request2.CaptchaManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.NetworkStatus;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;

/**
 * One instance serves as text watcher for all five watched edits, click listener for all six
 * tappable views, and receiver for FINISH_ACTION.
 */
public class BindPhoneNewActivity extends FNBaseActivity implements TextWatcher, View.OnClickListener, ExReceiveIble {

    public static final String TAG = BindPhoneNewActivity.class.getName();
    public static final String EXTRA_CELL_PHONE = "cellPhone";
    public static final String EXTRA_MASK_PHONE = "maskTelphone";
    public static final String EXTRA_TYPE_PHONE_BIND = "typePhoneBind";
    /**
     * Built from the fully qualified class name plus "_finish", so it is unique to this class and
     * only matches broadcasts aimed at it.
     */
    public static final String FINISH_ACTION = TAG + "_finish";
    private static final int BIND_TYPE_NEW = 1;
    private static final int BIND_TYPE_CHANGE = 2;

    /**
     * Any live instance finishes when this arrives, because exInitBundle registers it for
     * FINISH_ACTION. The bundle carries nothing.
     */
    public static void sendFinishBroadcast(Context c) {
        Bundle b = new Bundle();
        BroadcastHelper.getInstance().sendBroadcast(c, FINISH_ACTION, b);
    }

    /**
     * All three launchers put the same three extras. Keep their keys in step with what exInitBundle
     * reads.
     */
    public static void start(Activity activity, String cellPhone, String maskPhone, int typePhoneBind) {
        Intent intent = new Intent(activity, BindPhoneNewActivity.class);
        Bundle b = new Bundle();
        b.putString(EXTRA_CELL_PHONE, cellPhone);
        b.putString(EXTRA_MASK_PHONE, maskPhone);
        b.putInt(EXTRA_TYPE_PHONE_BIND, typePhoneBind);
        intent.putExtras(b);
        // Goes through ActivityHelper rather than startActivityForResult, so no result comes back
        // to the caller.
        ActivityHelper.getInstance().startActivity(activity, intent);
    }

    /**
     * The result arrives in the calling activity's onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, String cellPhone, String maskPhone, int typePhoneBind) {
        Intent intent = new Intent(activity, BindPhoneNewActivity.class);
        Bundle b = new Bundle();
        b.putString(EXTRA_CELL_PHONE, cellPhone);
        b.putString(EXTRA_MASK_PHONE, maskPhone);
        b.putInt(EXTRA_TYPE_PHONE_BIND, typePhoneBind);
        intent.putExtras(b);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment must be attached, since getActivity supplies the Intent's context; the result
     * is delivered to the fragment's onActivityResult.
     */
    public static void startFromFragment(Fragment fragment, int requestCode, String cellPhone, String maskPhone, int typePhoneBind) {
        Intent intent = new Intent(fragment.getActivity(), BindPhoneNewActivity.class);
        Bundle b = new Bundle();
        b.putString(EXTRA_CELL_PHONE, cellPhone);
        b.putString(EXTRA_MASK_PHONE, maskPhone);
        b.putInt(EXTRA_TYPE_PHONE_BIND, typePhoneBind);
        intent.putExtras(b);
        fragment.startActivityForResult(intent, requestCode);
    }

    @ViewInject(R.id.auth_code_img)
    ImageView authCodeImage;
    @ViewInject(R.id.change_code)
    ImageView changeCodeButton;
    BitmapUtils bitmapUtils;
    /**
     * Both are created and started in exInitAfter and stopped in onDestroy; each gets its own
     * callback that receives this activity.
     */
    CountdownTimer oldCodeCountdown, newCodeCountdown;

    //region UI
    int bindType;//绑定类型
    @ViewInject(R.id.ll_old_phone)
    private LinearLayout oldPhoneContainer;
    @ViewInject(R.id.input_phone_et)
    private EditText oldPhoneEdit;
    @ViewInject(R.id.ll_old_auth_code)
    private LinearLayout oldAuthCodeContainer;
    @ViewInject(R.id.input_auth_code_et)
    private ClearEditText oldAuthCodeEdit;
    @ViewInject(R.id.auth_code_container)
    private View authCodeContainer;
    @ViewInject(R.id.auth_code_edit)
    private ClearEditText authCodeEdit;
    @ViewInject(R.id.ll_pay_pwd)
    private LinearLayout payPasswordContainer;
    @ViewInject(R.id.password)
    private ClearEditText payPasswordEdit;
    @ViewInject(R.id.iv_switch_password)
    private ImageView passwordToggleButton;
    @ViewInject(R.id.tv_tip_dial)
    private TextView tipDialText;
    @ViewInject(R.id.tv_tip)
    private TextView tipText;
    @ViewInject(R.id.phone_label_new)
    private TextView phoneLabelNew;
    @ViewInject(R.id.input_phone_et_new)
    private ClearEditText newPhoneEdit;
    @ViewInject(R.id.get_auth_code_btn_new)
    TextView getNewAuthCodeButton;
    @ViewInject(R.id.input_auth_code_et_new)
    private ClearEditText newAuthCodeEdit;
    @ViewInject(R.id.tv_lable_sms_code)
    private TextView authCodeLabel;
    @ViewInject(R.id.get_auth_code_btn)
    TextView getAuthCodeButton;

    @ViewInject(R.id.ok_btn)
    private View okButton;
    //endregion

    private String maskedPhone = "", cellPhone;
    /**
     * Starts false, so the first tap on the eye icon reveals the password.
     */
    private boolean passwordVisible = false;

    @Override
    protected int exInitLayout() {
        return R.layout.bind_phone_new_layout;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        if (intent != null) {
            cellPhone = intent.getStringExtra(EXTRA_CELL_PHONE);
            maskedPhone = intent.getStringExtra(EXTRA_MASK_PHONE);
            bindType = intent.getIntExtra(EXTRA_TYPE_PHONE_BIND, 0);
        }
        // Subscribes this activity to the actions returned by onInitReceive, which is how
        // sendFinishBroadcast reaches it.
        initIble(null, this, null);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        bitmapUtils = Utils.createBitmapUtils(this, TAG);
        // Memory and disk caching are both off; onDestroy releases this instance and clears the
        // field.
        bitmapUtils.configMemoryCacheEnabled(false);
        bitmapUtils.configDiskCacheEnabled(false);
        // The string resource is parsed as HTML before display; tapping the text opens the
        // service-number dial dialog.
        tipDialText.setText(Html.fromHtml(getString(R.string.tip_faile_code_dial)));
        tipDialText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        changeCodeButton.setOnClickListener(this);
        getAuthCodeButton.setOnClickListener(this);
        getNewAuthCodeButton.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);
        payPasswordEdit.addTextChangedListener(this);
        authCodeEdit.addTextChangedListener(this);
        oldAuthCodeEdit.addTextChangedListener(this);
        newPhoneEdit.addTextChangedListener(this);
        newAuthCodeEdit.addTextChangedListener(this);
        // This must run after exInitBundle has set bindType and after the views are injected.
        applyBindType(bindType);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The timers are created here rather than in exInitView. onDestroy calls stop on both, so
        // this must have run before the activity is destroyed.
        startCountdowns();
        Track mTrack = new Track(1);
        mTrack.setPage_col("223002").setPage_id("57").setTrack_type("1");
        TrackUtils.onTrack(mTrack);
    }


    /**
     * Creates both timers with 59 and starts them together, as soon as the screen opens and before
     * any code is requested here. Each tick's behaviour lies in OldCodeCountdownCallback and
     * NewCodeCountdownCallback.
     */
    private void startCountdowns() {
        oldCodeCountdown = new CountdownTimer(59, new OldCodeCountdownCallback(this));
        newCodeCountdown = new CountdownTimer(59, new NewCodeCountdownCallback(this));
        oldCodeCountdown.start();
        newCodeCountdown.start();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
    }

    /**
     * Type 0 (first bind) hides the old-phone rows and shows the pay password and picture captcha,
     * then loads a captcha at once, which shows a toast instead when offline. Type 1 (change)
     * shows the masked old number read-only and hides the password and captcha rows. Any other
     * value changes nothing.
     */
    private void applyBindType(int bindType) {
        switch (bindType) {
            case 0:
                oldPhoneContainer.setVisibility(View.GONE);
                oldAuthCodeContainer.setVisibility(View.GONE);
                payPasswordContainer.setVisibility(View.VISIBLE);
                authCodeContainer.setVisibility(View.VISIBLE);
                phoneLabelNew.setText(getString(R.string.label_your_phone));
                authCodeLabel.setText(getString(R.string.text_auth_code0));
                getFNNavigationBar().setTitle(getString(R.string.text_bind_phone));
                tipText.setText(getString(R.string.hint_bind_new_phone_code1));
                newPhoneEdit.setHint(getString(R.string.hint_input_your_phone));
                Utils.adjustWindow(this);
                loadCaptcha();
                break;
            case 1:
                oldPhoneContainer.setVisibility(View.VISIBLE);
                oldAuthCodeContainer.setVisibility(View.VISIBLE);
                payPasswordContainer.setVisibility(View.GONE);
                authCodeContainer.setVisibility(View.GONE);
                phoneLabelNew.setText(getString(R.string.label_new_bind_phone));
                authCodeLabel.setText(getString(R.string.label_auth_code));
                oldPhoneEdit.setText(maskedPhone);
                oldPhoneEdit.setEnabled(false);
                getFNNavigationBar().setTitle(getString(R.string.title_unbind_phone));
                tipText.setText(getString(R.string.hint_bind_new_phone_code));
                newPhoneEdit.setHint(getString(R.string.hint_new_bind_phone));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the base class's back() instead of the default handling.
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_auth_code_btn_new:
                // The new-phone code goes to whatever number is typed so far, with target 2.
                requestCaptcha(newPhoneEdit.getText().toString(), bindType, 2);
                break;
            case R.id.tv_tip_dial:
                // Shows the service number with call and cancel buttons; DialCallListener handles
                // the chosen button.
                new MaterialDialog.Builder(this).content(getString(R.string.calmebex_service_center_tel_no)).positiveText(getResources().getString(R.string.feed_dialog_call)).negativeText(getResources().getString(R.string.cancel)).callback(new DialCallListener(this)).show();
                break;
            case R.id.ok_btn:
                submitBind();
                break;
            case R.id.get_auth_code_btn:
                // The old-phone code always goes to the cellPhone extra, not to the masked text
                // shown in the field, with target 1.
                requestCaptcha(cellPhone, bindType, 1);
                break;
            case R.id.iv_switch_password:
                // The branch reads the state from before this tap, because the flag is flipped
                // only at the end of the case.
                if (!passwordVisible) {
                    passwordToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_eyeopen));
                    payPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_eyeclose));
                    payPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After the input type is swapped, this puts the cursor back at the end of any
                // text; an empty field is skipped.
                if (payPasswordEdit.getText().length() > 0)
                    payPasswordEdit.setSelection(payPasswordEdit.getText().length());
                passwordVisible = !passwordVisible;
                break;
            case R.id.change_code:
                loadCaptcha();
                break;
        }
    }

    /**
     * Returns with a toast when offline, before any animation starts. Otherwise it spins the
     * refresh icon and asks CaptchaManager for a new picture, whose result goes to
     * LoadCaptchaCallback.
     */
    public void loadCaptcha() {
        if (!NetworkStatus.isNetworkAvailable(this)) {
            ToastUtils.showShortToastRes(R.string.net_error);
            return;
        }
        changeCodeButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.circle_progress));
        CaptchaManager.getInstance().getCaptchaRequest(null, null, "", 1, new LoadCaptchaCallback(this));
    }

    /**
     * The requestSource sent depends only on target: 2 gives 24, and any other value (here always
     * 1) gives 7. The phone is sent as username to the miscGetcaptcha endpoint.
     * RequestCaptchaCallback receives target so it can tell the old-phone and new-phone requests
     * apart.
     */
    public void requestCaptcha(String phone, int bindType, int target) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        int requestSource = 7;
        if (target == 2) {
            requestSource = 24;
        }

        hashMap.put("username", phone);
        hashMap.put("requestSource", requestSource);

        RequestParams request = new RequestParams
                (
                        this,
                        FNConstants.EnvConfig.getConfig().wirelessAPI.miscGetcaptcha,
                        CommonParamsManager.getInstance().buildParams(hashMap),
                        new ResponseParser(EmptyEntity.class)
                );
        ApiRequest executor = new ApiRequest();
        executor.request(this, false, request, new RequestCaptchaCallback(this, target));
    }

    /**
     * The enabled flag and the background are always changed together, so the button's look
     * matches whether it accepts taps.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            okButton.setEnabled(true);
            okButton.setBackgroundResource(R.drawable.round_corner_bg_red_primary);
        } else {
            okButton.setEnabled(false);
            okButton.setBackgroundResource(R.drawable.shape_button_style_disabled);
        }
    }

    @Override
    protected void onDestroy() {
        // Both timers are stopped before super.onDestroy so their callbacks do not keep running
        // after the activity is gone.
        oldCodeCountdown.stop();
        newCodeCountdown.stop();
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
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

    @Override
    public String[] onInitReceive() {
        // The only action this activity subscribes to; onReceive ignores anything else.
        return new String[]{FINISH_ACTION};
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        if (FINISH_ACTION.equals(action)) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * One watcher serves all five edits, so every keystroke in any of them recomputes the whole
     * condition for the current type. For example, with type 1, an old code of "1234", a typed new
     * code and an empty new phone, the condition is false and OK is disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (bindType == 0) {
            setSubmitEnabled(
                    !Utils.isEmpty(payPasswordEdit.getText().toString()) &&
                            !Utils.isEmpty(authCodeEdit.getText().toString()) &&
                            !Utils.isEmpty(newPhoneEdit.getText().toString()) &&
                            !Utils.isEmpty(newAuthCodeEdit.getText().toString())
            );
        }

        if (bindType == 1) {
            setSubmitEnabled(
                    !Utils.isEmpty(oldAuthCodeEdit.getText().toString()) &&
                            !Utils.isEmpty(newPhoneEdit.getText().toString()) &&
                            !Utils.isEmpty(newAuthCodeEdit.getText().toString())
            );
        }
    }

    //region Network
    public void submitBind() {
        // All five values are sent whatever the bind type, each trimmed. Fields hidden for the
        // current type go out with whatever they hold, normally an empty string. The result goes
        // to BindPhoneCallback.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("captchaOld", oldAuthCodeEdit.getText().toString().trim());
        paramsMap.put("captchaNew", newAuthCodeEdit.getText().toString().trim());
        paramsMap.put("payPassword", payPasswordEdit.getText().toString().trim());
        paramsMap.put("captchaPic", authCodeEdit.getText().toString().trim());
        paramsMap.put("phoneNew", newPhoneEdit.getText().toString().trim());
        RequestParams apiRequest = new RequestParams
                (
                        this,
                        FNConstants.EnvConfig.getConfig().wirelessAPI.userinfoBindphone,
                        CommonParamsManager.getInstance().buildParams(paramsMap),
                        new ResponseParser(EmptyEntity.class)
                );
        ApiRequest executor = new ApiRequest();
        executor.request(this, false, apiRequest, new BindPhoneCallback(this));
    }
    //endregion

    //region Auto hide keyboard

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial ACTION_DOWN is inspected, and the event is always passed on to super,
        // so the tap still reaches its target after the keyboard closes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();// 获得当前得到焦点的View，一般情况下就是EditText
            if (Utils.isTouchOutside(v, ev)) {// 判断用户点击的是否是输入框以外的区域
                hideKeyboard(v.getWindowToken());// 收起键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {// 得到InputMethodManager的实例
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //endregion

}
