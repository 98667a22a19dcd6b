/*
 * Handles the captcha step of password recovery for the user name, email, cellphone and user type
 * passed in the intent. updateAuthWayView picks the delivery channel (1 email, 2 cellphone, -1
 * none) from which contacts exist, or lets the user choose one with two buttons inside an
 * ExpandableView. The retrieve button asks the server to send a captcha through the chosen
 * channel, and the next button sends the typed captcha for validation; each request is signed and
 * run through ApiRequestTask with its own callback. goToPwdSetting starts PwdSettingActivity with
 * the captcha, user name, channel and type. While the activity lives it is the process's default
 * uncaught-exception handler, and the earlier handler is put back in onDestroy.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.text.util.StringChecker;
import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.net.ApiRequestTask;
import com.calmebex.market.net.HttpRequest;
import com.calmebex.market.net.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.CaptchaCountdown;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.MaskUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.ExpandableView;
import com.calmebex.market.view.LoadingDialog;
import com.calmebex.market.view.ToastUtil;
import com.wellavia.datamodel.valuebean.bean.EmptyEntity;
import com.rt.market.R;

import java.util.HashMap;

/**
 * The activity is its own text watcher for the captcha input, click listener for all buttons, and
 * crash handler.
 */
public class ForgetPwdAuthCodeActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, Thread.UncaughtExceptionHandler
{
    TextView retrieveCodeButton;
    private TextView accountText;
    private Button emailButton, cellphoneButton;
    private ClearEditText authCodeInput;
    private Button nextButton;
    private TextView backButton, actionText, titleView;
    private ExpandableView authWayExpandable;
    private TextView authWayHint;
    private LinearLayout authWayContent;

    private String cellphone, email, userName;
    /**
     * updateAuthWayView treats 3 as an account that may have both contacts, 2 as cellphone only
     * and 1 as email only; 0, the default when the extra is missing, resets the chooser.
     */
    int userType;

    private LoadingDialog loadingDialog;
    // 1：邮箱，2：手机，-1：未选择
    private int selectedWay = -1;

    /**
     * Read from the "Type" extra and only passed on to PwdSettingActivity.
     */
    int type;

    CaptchaCountdown countdownTimer;

    /**
     * Saved in onCreate before this activity takes over, so crashes can be forwarded and onDestroy
     * can restore it.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private void setSelectedWay(int way)
    {
        this.selectedWay = way;
    }

    private void validateCaptcha(String captcha, String userName, int userType)
    {
        // A null or empty captcha only shows a toast and sends no request.
        if (captcha == null || captcha.equals(""))
        {
            ToastUtil.makeText(this, R.string.auth_code_hint, 0).show();
            return;
        }

        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("captcha", captcha);
        mHashMap.put("username", userName);
        // The field this.userType decides whether the key is sent, but the value sent is the
        // parameter, the chosen channel: with account type 3 and email chosen, userType 1 is sent;
        // with account type 2 the key is left out.
        if (this.userType == 3)
            mHashMap.put("userType", userType);

        // The parameter map is signed by RequestSigner before it becomes the request body, and the
        // response is parsed as an EmptyEntity.
        HttpRequest request =
                new HttpRequest(this, "https://api.shop.example/misc/ValidateCaptcha",
                        RequestSigner.sign(this, mHashMap), new JsonResponseParser(EmptyEntity.class));

        // The callback gets the captcha, user name and channel so it can continue the flow after a
        // successful check.
        new ApiRequestTask().execute(this, false, request, new ValidateCaptchaCallback(this, captcha,
                userName, userType));
    }

    final void goToPwdSetting(String authCode, String userName, int userType, int type)
    {
        Intent intent = new Intent(this, PwdSettingActivity.class);
        intent.putExtra("AuthCode", authCode);
        intent.putExtra("UserName", userName);
        intent.putExtra("UserType", userType);
        intent.putExtra("Type", type);
        
        startActivity(intent);
    }

    /**
     * With type 3 and both contacts present, the chooser expands and the selection is not changed,
     * so it stays -1 at start until a button is tapped; with exactly one contact, or type 1 or 2
     * with its contact, the hint names that contact and its channel is selected automatically.
     */
    private void updateAuthWayView(int userType)
    {
        accountText.setText(userName);
        if (userType == 3)
        {
            if (!StringChecker.isEmpty(cellphone) && !StringChecker.isEmpty(email))
            {
                authWayHint.setText(buildAuthHint(null));
                emailButton.setVisibility(View.VISIBLE);
                cellphoneButton.setVisibility(View.VISIBLE);
                emailButton.setText(email);
                cellphoneButton.setText(MaskUtil.maskPhone(cellphone));
                authWayExpandable.setEnabled(true);
                authWayExpandable.expand();
            }
            else if (StringChecker.isEmpty(cellphone) && StringChecker.isEmpty(email))
            {
                resetAuthWay();
            }
            else
            {
                // Only one of these two checks can match here, because the branch is reached only
                // when exactly one contact is empty.
                if (StringChecker.isEmpty(email))
                {
                    authWayHint.setText(buildAuthHint(MaskUtil.maskPhone(cellphone)));
                    emailButton.setVisibility(View.GONE);
                    cellphoneButton.setVisibility(View.GONE);
                    authWayExpandable.setEnabled(false);
                    this.setSelectedWay(2);
                }
                if (StringChecker.isEmpty(cellphone))
                {
                    authWayHint.setText(buildAuthHint(email));
                    emailButton.setVisibility(View.GONE);
                    cellphoneButton.setVisibility(View.GONE);
                    authWayExpandable.setEnabled(false);
                    this.setSelectedWay(1);
                }
            }
        }
        else if (userType == 2)
        {
            if (!StringChecker.isEmpty(cellphone))
            {
                authWayHint.setText(buildAuthHint(MaskUtil.maskPhone(cellphone)));
                emailButton.setVisibility(View.GONE);
                cellphoneButton.setVisibility(View.GONE);
                authWayExpandable.setEnabled(false);
                this.setSelectedWay(2);
            }
            else
            {
                resetAuthWay();
            }
        }
        else if (userType == 1)
        {
            if (!StringChecker.isEmpty(email))
            {
                authWayHint.setText(buildAuthHint(email));
                emailButton.setVisibility(View.GONE);
                cellphoneButton.setVisibility(View.GONE);
                authWayExpandable.setEnabled(false);
                this.setSelectedWay(1);
            }
            else
            {
                resetAuthWay();
            }
        }
        else
        {
            this.resetAuthWay();
        }
    }

    /**
     * Called once from onCreate before any view is updated; absent string extras stay null and
     * count as empty contacts.
     */
    private void readIntentExtras(Intent intent)
    {
        userName = intent.getStringExtra("UserName");
        email = intent.getStringExtra("UserEmail");
        cellphone = intent.getStringExtra("UserCellphone");
        userType = intent.getIntExtra("UserType", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for every thread, so any uncaught crash
        // reaches AppUtils.handleCrash with this activity, then the handler installed before.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        setContentView(R.layout.forget_pwd_auth_layout);
        BaseApplication.getInstance().addActivity(this);
        LayoutUtil.adaptLayout((ViewGroup) findViewById(R.id.root), this);

        readIntentExtras(getIntent());

        authCodeInput = (ClearEditText) findViewById(R.id.auth_code);
        authCodeInput.addTextChangedListener(this);

        nextButton = (Button) findViewById(R.id.next_step);
        nextButton.setOnClickListener(this);

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        actionText = (TextView) findViewById(R.id.action);
        actionText.setVisibility(View.GONE);

        retrieveCodeButton = (TextView) findViewById(R.id.retrieve_auth_code);
        retrieveCodeButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.reset_pwd);

        Intent intent = getIntent();
        type = intent.getIntExtra("Type", 0);
        accountText = (TextView) findViewById(R.id.tv_account);

        // The trigger and content are inflated with no parent and then handed to the
        // ExpandableView, so their inner views are looked up from the inflated roots.
        authWayHint =
                (TextView) getLayoutInflater().inflate(R.layout.expand_trigger_auth_get_way, null)
                        .findViewById(R.id.tv_auth_get_way);

        authWayContent =
                (LinearLayout) getLayoutInflater()
                        .inflate(R.layout.expand_content_auth_get_way, null).findViewById(
                                R.id.ly_auth_get_way);
        cellphoneButton = (Button) authWayContent.findViewById(R.id.tv_cellphone);
        emailButton = (Button) authWayContent.findViewById(R.id.tv_email);
        cellphoneButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);

        authWayExpandable = (ExpandableView) findViewById(R.id.expand_auth_get_way);
        authWayExpandable.setExpandableTrigger(authWayHint);
        authWayExpandable.setExpandableContent(authWayContent);

        // This must come after the hint, both buttons and the expandable view are set up, because
        // every branch touches them.
        updateAuthWayView(userType);
        // The next button starts disabled and afterTextChanged enables it once the input holds
        // text.
        setNextEnabled(false);

        // The 59-unit countdown starts as soon as the screen opens, before any retrieve tap.
        countdownTimer = new CaptchaCountdown(59, new CountdownCallback(this));
        countdownTimer.start();
        TrackingUtils.trackPage(this, null, null, null, null, null, null, null,
                "38");
    }

    @Override
    protected void onDestroy()
    {
        // countdownTimer is created in onCreate, so it is set here and is cancelled so its
        // callback no longer reaches this closed screen.
        countdownTimer.cancel();

        // The earlier handler is put back only if this activity is still the default, so a handler
        // installed later is not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() == this)
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);

        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void setNextEnabled(boolean enabled)
    {
        if (enabled)
        {
            nextButton.setEnabled(true);
        }
        else
        {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Any character counts, spaces too; clearing the input disables the button again.
        setNextEnabled(s.length() > 0);
    }

    public String buildAuthHint(String account)
    {
        // A null or empty account gives the "please choose" hint; otherwise the contact is
        // formatted into the "input by way" text.
        return StringChecker.isEmpty(account) ? getResources().getString(
                R.string.hint_please_choose_auth_get_way) : String.format(getResources().getString(
                R.string.hint_please_input_auth_by_way), account);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onBackPressed()
    {
        goBack();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.back:
            goBack();
            break;
        case R.id.retrieve_auth_code:
            // The selected channel is passed on; with -1, requestAuthCode shows a toast instead of
            // sending.
            requestAuthCode(this.getSelectedWay());
            break;
        case R.id.next_step:
        {
            // With no channel chosen only a toast appears; otherwise the current input is checked,
            // and an empty input stops in validateCaptcha.
            if (this.getSelectedWay() == -1)
            {
                ToastUtil.makeText(this, R.string.msg_please_choose_auth_get_way, 0)
                        .show();
            }
            else
            {
                validateCaptcha(authCodeInput.getText().toString(), userName, this.getSelectedWay());
            }
            break;
        }
        case R.id.tv_cellphone:
            // Picking a channel collapses the chooser, marks only that button as selected and
            // shows the masked number or the email in the hint.
            authWayExpandable.collapse();
            cellphoneButton.setSelected(true);
            emailButton.setSelected(false);
            authWayHint.setText(buildAuthHint(MaskUtil.maskPhone(cellphone)));
            this.setSelectedWay(2);
            break;
        case R.id.tv_email:
            authWayExpandable.collapse();
            cellphoneButton.setSelected(false);
            emailButton.setSelected(true);
            authWayHint.setText(buildAuthHint(email));
            this.setSelectedWay(1);
            break;
        }

    }

    final void showLoading()
    {
        // Any earlier dialog is dismissed first, so only the newest one is referenced.
        dismissLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    final void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Cleared even if the dialog was not showing, so the next showLoading makes a new one.
        loadingDialog = null;
    }

    private int getSelectedWay()
    {
        return this.selectedWay;
    }

    private void resetAuthWay()
    {
        // After a reset both buttons are hidden and the selection is -1, so retrieve and next can
        // only show the "choose a way" toast.
        authWayHint.setText(buildAuthHint(null));
        emailButton.setVisibility(View.GONE);
        cellphoneButton.setVisibility(View.GONE);
        authWayExpandable.setEnabled(false);
        this.setSelectedWay(-1);
    }

    /**
     * 请求服务器发送验证码
     */
    private void requestAuthCode(int userType)
    {
        // The parameter carries the selected channel, not the account type.
        Context mContext = this;

        if (userType == -1)
        {
            ToastUtil.makeText(mContext, R.string.msg_please_choose_auth_get_way, 0)
                    .show();
            return;
        }

        sendGetCaptcha(userType);
    }

    private void sendGetCaptcha(int userType)
    {
        final Context mContext = this;

        final HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        // The request carries a token from NumberFormatUtil plus the user name; the userType key
        // follows the same rule as in validateCaptcha.
        mHashMap
                .put("token", NumberFormatUtil.getToken(mContext));
        mHashMap.put("username", userName);
        if (this.userType == 3)
            mHashMap.put("userType", userType);

        HttpRequest request =
                new HttpRequest(mContext, "https://api.shop.example/misc/GetCaptcha",
                        RequestSigner.sign(mContext, mHashMap), new JsonResponseParser(EmptyEntity.class));

        // GetCaptchaCallback receives this activity to report the result of the send request.
        new ApiRequestTask().execute(mContext, false, request, new GetCaptchaCallback(this));
       
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        // The crash is passed to AppUtils first and then to the earlier handler; if there was
        // none, nothing more is done here.
        AppUtils.handleCrash(this, throwable);
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume, under the same page id.
        TrackingUtils.onPageEnd("38");
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        TrackingUtils.onPageStart(this, "38");
    }
}
