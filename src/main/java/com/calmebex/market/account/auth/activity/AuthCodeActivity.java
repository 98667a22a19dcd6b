/*
 * Runs the verification-code screen that a user reaches with a user name, an optional image code
 * and a Type extra. Type 1 shows the reset-password title and any other value shows the register
 * title. exInitView reads the extras and wires the input and buttons, and exInitAfter starts the
 * resend countdown and sends a tracking event. Typing a code enables the next-step button.
 * Submitting sends the code to CaptchaManager together with a callback that receives this activity
 * and the code. goToPwdSetting then hands the same values to PwdSettingActivity and closes this
 * screen. onDestroy stops the countdown and removes the screen from the login group.
 */
package com.calmebex.market.account.auth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.CaptchaManager;
import com.calmebex.market.order.activity.PwdSettingActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: -- 注册验证码和重置密码验证码
 */
public class AuthCodeActivity extends FNBaseActivity implements TextWatcher, View.OnClickListener {

    private TextView actionView;
    private TextView backButton;
    private TextView nextStepButton;
    private ClearEditText authCodeInput;
    private TextView usernameText;
    TextView retrieveButton;
    /**
     * Created in exInitAfter and stopped in onDestroy, so onDestroy relies on exInitAfter having
     * run first.
     */
    CountdownTimer countdownTimer;
    /**
     * 1 selects the reset-password title, and 0 (also the default when the extra is missing) is
     * the only value that builds the SMS filter.
     */
    private int authType;
    private TextView titleText;
    /**
     * Replaced in exInitView by the ImgCode extra, which may be null; StringUtils.isEmpty treats
     * null and "" alike wherever this field is tested.
     */
    private String imgCode = "";

    @Override protected int exInitLayout() {
        return R.layout.register_auth_layout;
    }

    @Override protected void exInitView() {
        super.exInitView();
        // Paired with removeActivityOfLogin in onDestroy, so the login group holds this screen
        // only while it is alive.
        addActivityOfLogin(this);
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);

        usernameText = (TextView) findViewById(R.id.username);
        usernameText.setText(getIntent().getStringExtra("UserName"));

        imgCode = getIntent().getStringExtra("ImgCode");

        authCodeInput = (ClearEditText) findViewById(R.id.auth_code);
        authCodeInput.addTextChangedListener(this);
        nextStepButton = (TextView) findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(this);
        // Starts disabled; afterTextChanged enables it once the input holds at least one
        // character.
        nextStepButton.setEnabled(false);

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        actionView = (TextView) findViewById(R.id.action);
        actionView.setVisibility(View.GONE);

        retrieveButton = (TextView) findViewById(R.id.retrieve_auth_code);
        retrieveButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title);

        authType = getIntent().getIntExtra("Type", 0);

        int titleRes = authType == 1 ? R.string.reset_pwd : R.string.register;

        titleText.setText(titleRes);

    }

    @Override protected void exInitAfter() {
        super.exInitAfter();
        if (authType == 0) buildSmsFilter();

        setNextEnabled(false);


        // The cooldown starts as soon as the screen opens, and AuthCodeCountdownListener receives
        // this activity to update its views on each tick.
        countdownTimer = new CountdownTimer(59, new AuthCodeCountdownListener(this));
        countdownTimer.start();
        Track registerTrack = new Track(2);
        registerTrack.setEventID("38");
        TrackUtils.onTrack(registerTrack);

    }

    /**
     * Reads each PDU in the broadcast in order. For the first message whose body contains the
     * fixed marker phrase and any run of four ASCII letters or digits, it writes that run into the
     * input and stops. Inside a longer run, such as "123456", only the first four characters,
     * "1234", are taken. Writing the text also fires afterTextChanged, which enables the next-step
     * button.
     */
    class SmsCodeReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdus.length; i++) {
                    byte[] mPdu = (byte[]) pdus[i];
                    SmsMessage sms = SmsMessage.createFromPdu(mPdu);
                    Date date = new Date(sms.getTimestampMillis());
                    // receiveTime is formatted here but never read later in the method.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String receiveTime = format.format(date);
                    System.out.println("number:" + sms.getOriginatingAddress() + "  time:" + sms.getTimestampMillis());
                    String msg = sms.getDisplayMessageBody();
                    Pattern p = Pattern.compile("示例商城");
                    Pattern q = Pattern.compile("[a-zA-Z0-9]{4}");
                    Matcher mat = p.matcher(msg);
                    Matcher mat_q = q.matcher(msg);
                    if (mat.find() && mat_q.find()) {
                        String authCode = mat_q.group();
                        Log.v("SmsBoradCastReciver", "auth code received");
                        authCodeInput.setText(authCode);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a filter for the SMS-received action with priority 1000; the filter stays local to
     * this method.
     */
    private void buildSmsFilter() {
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
    }

    /**
     * Routes the system back key through the base class's back() so it behaves the same as the
     * on-screen back button.
     */
    @Override public void onBackPressed() {
        back();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.retrieve_auth_code:
                requestAuthCode(usernameText.getText().toString());
                break;
            case R.id.next_step:
                submitAuthCode();
                break;
        }
    }

    /**
     * Shows the loading dialog and disables the resend button before the request. imgMode is 3 by
     * default and 16 when an image code came in the intent. AuthCodeVerifyCallback receives this
     * activity to handle the reply.
     */
    public void requestAuthCode(String username) {
        LoadingDialog.show(this);
        retrieveButton.setEnabled(false);
        int imgMode = 3;
        if (!StringUtils.isEmpty(imgCode)) {
            imgMode = 16;
        }
        CaptchaManager.getInstance().getCaptchaRequest(null, null, username, imgCode, imgMode, new AuthCodeVerifyCallback(this));
    }

    /**
     * Package-private so code outside this class, such as the callbacks given this activity, can
     * call it. The image code is forwarded only when it is non-empty, and finish() drops this
     * screen from the back stack.
     */
    final void goToPwdSetting(String authCode) {
        Intent intent = new Intent(this, PwdSettingActivity.class);
        intent.putExtra("AuthCode", authCode);
        intent.putExtra("UserName", usernameText.getText().toString());
        intent.putExtra("Type", authType);
        if (!StringUtils.isEmpty(imgCode)) {
            intent.putExtra("ImgCode", imgCode);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Sends nothing for an empty input and shows the auth-code hint instead. Otherwise it shows
     * the loading dialog and validates the user name and code with a fixed third argument of 0.
     * The image-code mode follows the same 3/16 rule as requestAuthCode.
     */
    private void submitAuthCode() {
        String authCode = authCodeInput.getText().toString();
        if (null != authCode && !authCode.equals("")) {
            LoadingDialog.show(this);
            int imgMode = 3;
            if (!StringUtils.isEmpty(imgCode)) {
                imgMode = 16;
            }
            CaptchaManager.getInstance()
                .getCaptchaValidateRequest(usernameText.getText().toString(), authCode, 0, imgMode,
                    new AuthCodeCheckCallback(this, authCode));
        } else {
            Toast.makeText(this, R.string.auth_code_hint, Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Re-evaluated after every edit, so clearing the field (including through ClearEditText)
     * disables next step again.
     */
    @Override public void afterTextChanged(Editable s) {

        setNextEnabled(s.length() > 0);
    }

    private void setNextEnabled(boolean able) {
        if (able) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    @Override protected void onDestroy() {
        removeActivityOfLogin(this);
        countdownTimer.stop();
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onStop() {
        super.onStop();
    }
}
