/*
 * Runs the password-reset verification screen. It reads the account's name, email, cellphone and
 * type from the launching Intent, shows where the code will be sent (one fixed channel, or a
 * choice between email and cellphone), and starts a countdown once setup ends. selectedWay is the
 * shared state: initAuthWays or the two channel buttons set it, and both the code request and the
 * code check read it to fill the userType and requestSource parameters. Validation is handed to
 * ResetPwdRequestCallback, and the code then travels to PwdSettingActivity through resetPassword
 * or gotoPwdSetting.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.utils.PhoneHelper;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.bean.EmptyEntity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.order.activity.PwdSettingActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.CustomToast;
import com.calmebex.market.view.ExpandableView;

import java.util.HashMap;

public class ForgetPwdAuthCodeActivity extends FNBaseActivity implements TextWatcher, View.OnClickListener {

    private String userName;

    private String userEmail;

    private String userCellphone;

    /**
     * Account type from the Intent: initAuthWays treats 3 as having both email and cellphone, 2 as
     * cellphone only, 1 as email only, and any other value as having no usable channel; requests
     * carry it as a parameter only when it is 3.
     */
    int userType;

    private ClearEditText authCodeEdit;

    private Button nextStepButton;

    private TextView backView;

    private TextView actionView;

    TextView retrieveAuthCodeView;

    int pageType;

    CountdownTimer authCodeCountdown;

    private LinearLayout callMeLayout;
    private TextView callMeText;

    private TextView titleView;

    private TextView accountView;

    private ExpandableView expandView;

    private TextView expandTrigger;

    private LinearLayout expandContent;

    private Button cellphoneButton;

    private Button emailButton;

    /**
     * 0 picks the reset title and sends tracking event 38, and any other value shows the fixed
     * alternate title; it is passed on unchanged to PwdSettingActivity.
     */
    private int typeIndex = 0;

    @Override
    protected int exInitLayout() {
        return R.layout.forget_pwd_auth_layout;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent data = getIntent();
        userName = data.getStringExtra("UserName");
        userEmail = data.getStringExtra("UserEmail");
        userCellphone = data.getStringExtra("UserCellphone");
        userType = data.getIntExtra("UserType", 0);
        typeIndex = data.getIntExtra("typeIndex", 0);
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // Registered here and removed again in onDestroy, so this screen stays in the login
        // activity group only while it exists.
        addActivityOfLogin(this);

        authCodeEdit = (ClearEditText) findViewById(R.id.auth_code);
        authCodeEdit.addTextChangedListener(this);
        nextStepButton = (Button) findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(this);

        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);
        actionView = (TextView) findViewById(R.id.action);
        actionView.setVisibility(View.GONE);

        pageId = "33";

        retrieveAuthCodeView = (TextView) findViewById(R.id.retrieve_auth_code);
        retrieveAuthCodeView.setOnClickListener(this);

        callMeLayout = (LinearLayout) findViewById(R.id.ll_psw_call_me);
        callMeText = (TextView) findViewById(R.id.tv_psw_call_me);
        callMeLayout.setOnClickListener(this);
        // The resource string holds markup, so Html.fromHtml renders it instead of showing the raw
        // tags.
        callMeText.setText(Html.fromHtml(getString(R.string.psw_call_me)));

        titleView = (TextView) findViewById(R.id.title);

        if (typeIndex == 0) {
            titleView.setText(R.string.reset_pwd);
            Track track = new Track(2);
            track.setEventID("38");
            TrackUtils.onTrack(track);
        } else {
            titleView.setText("修改密码");
        }

        // Read into pageType, but the forwarding methods take the Type extra from their own
        // arguments instead.
        pageType = getIntent().getIntExtra("Type", 0);

        accountView = (TextView) findViewById(R.id.tv_account);

        // The trigger and content views are inflated without a parent and only reach the screen
        // through setExpandableTrigger and setExpandableContent below, so their buttons are wired
        // before they are handed over.
        expandTrigger = (TextView) getLayoutInflater().inflate(R.layout.expand_trigger_auth_get_way, null).findViewById(R.id.tv_auth_get_way);
        expandContent = (LinearLayout) getLayoutInflater().inflate(R.layout.expand_content_auth_get_way, null).findViewById(R.id.ly_auth_get_way);
        cellphoneButton = (Button) expandContent.findViewById(R.id.tv_cellphone);
        emailButton = (Button) expandContent.findViewById(R.id.tv_email);

        cellphoneButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);

        expandView = (ExpandableView) findViewById(R.id.expand_auth_get_way);
        expandView.setExpandableTrigger(expandTrigger);
        expandView.setExpandableContent(expandContent);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Runs after exInitView because initAuthWays writes into the views found there; the next
        // button starts disabled because the code field is empty and afterTextChanged has not
        // fired yet.
        initAuthWays(userType);
        setNextStepEnabled(false);
        // The countdown starts as soon as the screen opens, not when the user taps retrieve;
        // onDestroy stops it.
        authCodeCountdown = new CountdownTimer(59, new AuthCodeCountdownCallback(this));
        authCodeCountdown.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * -1 means no channel chosen yet; this value blocks both sending and checking a code, each
     * with a toast asking the user to choose.
     */
    private int selectedWay = -1;//[-1,1,2]，1-->邮箱；2-->手机

    private int getSelectedWay() {
        return selectedWay;
    }

    private void setSelectedWay(int selectedWay) {
        this.selectedWay = selectedWay;
    }

    /**
     * Chooses the channel from userType and the contact fields; for example userType 2 with a
     * cellphone shows that number in the hint, hides both buttons, locks the expander and fixes
     * selectedWay at 2.
     */
    private void initAuthWays(int userType) {
        accountView.setText(userName);//显示用户名
        if (userType == 3) {
            // With both contacts present the expander opens with both buttons, and selectedWay
            // stays -1 until one of them is tapped.
            if (!StringUtils.isEmpty(userCellphone) && !StringUtils.isEmpty(userEmail)) {
                //自由选择
                expandTrigger.setText(getAuthHint(null));
                emailButton.setVisibility(View.VISIBLE);
                cellphoneButton.setVisibility(View.VISIBLE);
                emailButton.setText(userEmail);
                cellphoneButton.setText(StringFormatUtils.identity(userCellphone));
                expandView.setEnabled(true);
                expandView.expand();
            } else if (StringUtils.isEmpty(userCellphone) && StringUtils.isEmpty(userEmail)) {
                //按钮不可用
                resetAuthWay();
            } else {
                // Exactly one contact is empty here, so exactly one of the next two blocks runs
                // and fixes selectedWay to the channel that exists.
                if (StringUtils.isEmpty(userEmail)) {
                    //显示手机号,设置为不可用， selectedWay==2
                    expandTrigger.setText(getAuthHint(StringFormatUtils.identity(userCellphone)));
                    emailButton.setVisibility(View.GONE);
                    cellphoneButton.setVisibility(View.GONE);
                    expandView.setEnabled(false);
                    setSelectedWay(2);
                }
                if (StringUtils.isEmpty(userCellphone)) {
                    //显示邮箱，设置为不可用，selectedWay==1
                    expandTrigger.setText(getAuthHint(userEmail));
                    emailButton.setVisibility(View.GONE);
                    cellphoneButton.setVisibility(View.GONE);
                    expandView.setEnabled(false);
                    setSelectedWay(1);
                }
            }
        } else if (userType == 2) {
            if (!StringUtils.isEmpty(userCellphone)) {
                //显示手机号，设置为不可用，selectedWay==2
                expandTrigger.setText(getAuthHint(StringFormatUtils.identity(userCellphone)));
                emailButton.setVisibility(View.GONE);
                cellphoneButton.setVisibility(View.GONE);
                expandView.setEnabled(false);
                setSelectedWay(2);
            } else {
                //按钮不可以，-1
                resetAuthWay();
            }
        } else if (userType == 1) {
            if (!StringUtils.isEmpty(userEmail)) {
                //显示邮箱，设置为不可用，selectedWay==1
                expandTrigger.setText(getAuthHint(userEmail));
                emailButton.setVisibility(View.GONE);
                cellphoneButton.setVisibility(View.GONE);
                expandView.setEnabled(false);
                setSelectedWay(1);
            } else {
                //按钮不可以，-1
                resetAuthWay();
            }
        } else {
            resetAuthWay();
        }
    }

    /**
     * Fallback when no channel can be offered: generic hint, both buttons hidden, expander locked
     * and selectedWay back at -1.
     */
    private void resetAuthWay() {
        expandTrigger.setText(getAuthHint(null));
        emailButton.setVisibility(View.GONE);
        cellphoneButton.setVisibility(View.GONE);
        expandView.setEnabled(false);
        setSelectedWay(-1);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;

            case R.id.retrieve_auth_code:
                // A tap does not check the countdown here; requestAuthCode only refuses when no
                // channel is selected.
                requestAuthCode(getSelectedWay());
                break;

            case R.id.next_step:
                // Checked before reading the field because both the channel and the code are
                // needed for validation.
                if (getSelectedWay() == -1) {
                    CustomToast.makeText(this, R.string.msg_please_choose_auth_get_way, Toast.LENGTH_SHORT).show();
                    return;
                }
                validateAuthCode(authCodeEdit.getText().toString(), userName, getSelectedWay());
                break;

            case R.id.tv_cellphone:
                // Collapsing and marking the button as selected give feedback, while
                // setSelectedWay is what later requests read.
                expandView.collapse();
                cellphoneButton.setSelected(true);
                emailButton.setSelected(false);
                expandTrigger.setText(getAuthHint(StringFormatUtils.identity(userCellphone)));
                setSelectedWay(2);
                break;

            case R.id.tv_email:
                expandView.collapse();
                cellphoneButton.setSelected(false);
                emailButton.setSelected(true);
                expandTrigger.setText(getAuthHint(userEmail));
                setSelectedWay(1);
                break;

            case R.id.ll_psw_call_me:
                PhoneHelper.getInstance().dial(this, getString(R.string.calmebex_service_center_tel_no));
                break;
            default:
                break;
        }
    }

    //有验证方式信息时提示按该方式输入，否则提示选择验证方式
    public String getAuthHint(String wayInfo) {
        // A null or empty wayInfo gives the "choose a way" hint; otherwise wayInfo fills the
        // placeholder of the input hint, such as the masked cellphone or the email.
        if (!StringUtils.isEmpty(wayInfo)) {
            return String.format(getResources().getString(R.string.hint_please_input_auth_by_way), wayInfo);
        }
        return getResources().getString(R.string.hint_please_choose_auth_get_way);
    }

    private void requestAuthCode(int authWay) {
        if (authWay == -1) {
            CustomToast.makeText(this, R.string.msg_please_choose_auth_get_way, Toast.LENGTH_SHORT).show();
            return;
        }
        sendAuthCodeRequest(authWay);
    }

    /**
     * For userType 3 with email chosen, the body holds token, username, userType 1 and
     * requestSource 6; for userType 2 it holds token, username and requestSource 5, with no
     * userType key.
     */
    private void sendAuthCodeRequest(int authWay) {
        HashMap<String, Object> pram = new HashMap<String, Object>();
        pram.put("token", FNApplication.getInstance().getAccount().token);
        pram.put("username", userName);
        if (userType == 3) {
            pram.put("userType", authWay);//因为用户类型为3（手机和邮箱），所以，传输的是用户选择的方式，1-->邮箱;2-->手机
        }
        // Way 2 (cellphone) maps to source 5 and way 1 (email) to 6; a way of -1 never gets here
        // because requestAuthCode returns first.
        if (authWay == 2) {
            pram.put("requestSource", 5);
        }
        if (authWay == 1) {
            pram.put("requestSource", 6);
        }
        RequestParams params = new RequestParams(this, AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGetcaptcha, MiscRequestManager.getInstance().buildJsonBody(pram), new ResponseParser(EmptyEntity.class));
        new ApiRequest().request(this, false, params, new AuthCodeRequestCallback(this));
    }

    /**
     * Unlike resetPassword, this leaves the current screen open and forwards the caller's userType
     * and entry as given.
     */
    final void gotoPwdSetting(String authCode, String userName, int userType, int entry) {
        Intent intent = new Intent(this, PwdSettingActivity.class);
        intent.putExtra("AuthCode", authCode);
        intent.putExtra("UserName", userName);
        intent.putExtra("UserType", userType);
        intent.putExtra("Type", entry);
        intent.putExtra("typeIndex", typeIndex);
        startActivity(intent);
    }

    private void validateAuthCode(String authCode, String username, int authWay) {
        // Stops with a toast on a null or empty code; afterTextChanged normally keeps the button
        // disabled in that case, but this check does not rely on it.
        if (authCode == null || authCode.equals("")) {
            CustomToast.makeText(this, R.string.auth_code_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> pram = new HashMap<String, Object>();
        pram.put("captcha", authCode);
        pram.put("username", username);

        // Builds the same channel parameters as sendAuthCodeRequest, with the captcha in place of
        // the token, so the server sees the channel used to send the code.
        if (userType == 3) {
            pram.put("userType", authWay);
        }
        if (authWay == 2) {
            pram.put("requestSource", 5);
        }
        if (authWay == 1) {
            pram.put("requestSource", 6);
        }
        RequestParams params = new RequestParams(this, AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscValidatecaptcha, MiscRequestManager.getInstance().buildJsonBody(pram), new ResponseParser(EmptyEntity.class));
        // The callback gets the user name, code and way so that, on success, it has what
        // resetPassword needs.
        new ApiRequest().request(this, false, params, new ResetPwdRequestCallback(this, username, authCode, authWay));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text enables the next button; the length and format of the code are not
        // checked here.
        setNextStepEnabled(s.length() > 0);
    }

    /**
     * Opens the new-password step for a checked code: PwdSettingActivity with Type 1 (reset), the
     * user name and the code; userType names the way the code was sent (0 when not asked).
     */
    final void resetPassword(String mobile, String authCode, int userType) {
        Intent intent = new Intent(this, com.calmebex.market.order.activity.PwdSettingActivity.class);
        intent.putExtra("AuthCode", authCode);
        intent.putExtra("UserName", mobile);
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", userType);
        intent.putExtra("typeIndex", typeIndex);
        startActivity(intent);
        // Finishing removes this screen, so going back from the new-password step skips code
        // entry.
        finish();
    }

    private void setNextStepEnabled(boolean enabled) {
        if (enabled) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callback does not keep running against a destroyed activity.
        removeActivityOfLogin(this);
        authCodeCountdown.stop();
        super.onDestroy();
    }
}
