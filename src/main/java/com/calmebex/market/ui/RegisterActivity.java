/*
 * Registration screen with two modes, phone and email, switched by two radio buttons; registerType
 * holds the selected button's id and drives what the action button does. In phone mode the action
 * button sends an auth-code request for the entered number, handled by SendCodeCallback. In email
 * mode the form is checked locally, then a CheckCodeRequest goes out with RegisterResultCallback,
 * and registerByEmail sends the RegisterRequest itself. submitting blocks repeat taps, agreed
 * tracks the protocol checkbox, and setActionEnabled combines agreement with each mode's input
 * check.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.text.check.StringChecker;
import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.utils.DevicePhoneUtil;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.TextChangeListener;
import com.calmebex.market.view.image.SmartImageView;
import com.calmebex.market.view.togglebar.ToggleButton;
import com.wellavia.datamodel.valuebean.request.account.AuthCodeRequest;
import com.wellavia.datamodel.valuebean.request.account.CheckCodeRequest;
import com.wellavia.datamodel.valuebean.request.account.RegisterRequest;
import com.wellavia.datamodel.valuebean.type.account.AuthCodeType;
import com.wellavia.datamodel.valuebean.bean.LoginBean;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextChangeListener {

    private final String tag = getClass().getSimpleName();
    private int registerType = 0; // view id of the selected register mode
    /**
     * Protocol checkbox state. It starts checked, and setActionEnabled never enables the action
     * button while it is false.
     */
    private boolean agreed = true;

    private TextView titleView;
    private TextView backButton;
    private RadioButton phoneRadio;
    private RadioButton emailRadio;
    private TextView actionButton;

    private ClearEditText phoneInput;
    private ClearEditText emailInput;
    ClearEditText passwordInput;
    private ToggleButton passwordToggle;
    ClearEditText authCodeInput;
    private ImageView protocolCheck;
    private TextView protocolLabel;
    ImageView changeCodeButton;
    SmartImageView authCodeImage;
    private View phoneRegisterView;
    private View emailRegisterView;
    private View bottomLine;

    /**
     * Makes only the first switch to email mode request an auth code; later requests come from the
     * change-code button.
     */
    private boolean firstSend = true;
    /**
     * Set when the action button starts a submission. Every early exit in requestAuthCode and
     * validateEmailForm clears it so the user can tap again.
     */
    boolean submitting = false;

    /**
     * Shows a non-cancelable ConfirmDialog with strRetryState as its message, a confirm button
     * handled by DialogConfirmClick, and a retry button labeled from LoginBean.getQueryBtnName for
     * the two string ids. The dialog is shown before its text and buttons are set.
     */
    private void showDialog(int firstStringId, int secondStringId, String strRetryState) {
        ConfirmDialog dialog = new ConfirmDialog(RegisterActivity.this);
        dialog.show();
        dialog.setTitleText(null);
        dialog.setMessage(strRetryState);
        dialog.setCancelable(false);
        dialog.setConfirmButton("确定", new DialogConfirmClick(this));
        dialog.setRetryButton(LoginBean.getQueryBtnName(firstStringId, secondStringId), new DialogRetryClick(this, firstStringId, secondStringId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        BaseApplication.getInstance().addActivity(this);

        LayoutUtil.adaptLayout((ViewGroup) findViewById(R.id.root), this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.register);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        phoneRadio = (RadioButton) findViewById(R.id.phone_register);
        phoneRadio.setOnClickListener(this);
        emailRadio = (RadioButton) findViewById(R.id.email_register);
        emailRadio.setOnClickListener(this);
        actionButton = (TextView) findViewById(R.id.register_action);
        actionButton.setOnClickListener(this);
        actionButton.setEnabled(false);
        phoneInput = (ClearEditText) findViewById(R.id.phone_number);
        phoneInput.setOnTextWatcher(new PhoneTextWatcher(this));
        emailInput = (ClearEditText) findViewById(R.id.email);
        emailInput.setOnTextWatcher(this);
        passwordInput = (ClearEditText) findViewById(R.id.password);
        passwordInput.setOnTextWatcher(this);
        authCodeInput = (ClearEditText) findViewById(R.id.auth_code_edit);
        authCodeInput.setOnTextWatcher(this);
        phoneRegisterView = findViewById(R.id.phone_register_view);
        emailRegisterView = findViewById(R.id.email_register_view);
        passwordToggle = (ToggleButton) findViewById(R.id.switch_password);
        passwordToggle.setOnClickListener(this);
        passwordToggle.setOnToggleChanged(new PasswordToggleListener(this));
        protocolCheck = (ImageView) findViewById(R.id.agree_protocol);
        protocolCheck.setOnClickListener(this);
        protocolLabel = (TextView) findViewById(R.id.agree_protocol_label);
        protocolLabel.setOnClickListener(this);
        changeCodeButton = (ImageView) findViewById(R.id.change_code);
        changeCodeButton.setOnClickListener(this);
        authCodeImage = (SmartImageView) findViewById(R.id.auth_code_img);
        bottomLine = findViewById(R.id.bottom_line);
        // Phone mode is the default; this also sets the action button's text and enabled state and
        // may prefill the device phone number.
        selectPhoneMode();

        TrackingUtils.trackPageView(this, null, null, null, null, null, null, null, "36");
    }

    /**
     * Checks the network first, then shows a loading dialog and spins the change-code button while
     * the request is pending. refreshLock true sends no AuthCodeType and false sends REGISTER; the
     * callers in this class that pass true also pass an empty number. The callback receives both
     * arguments.
     */
    public void requestAuthCode(String phoneNumber, boolean refreshLock) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            submitting = false;
            return;
        }
        AuthCodeType authCodeType = refreshLock ? null : AuthCodeType.REGISTER;
        LoadingDialog.show(this);
        changeCodeButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.circle_progress));

        NetworkClient.getInstance().send(new AuthCodeRequest(authCodeType, null, phoneNumber), new SendCodeCallback(this, refreshLock, phoneNumber));

    }

    /**
     * Sends the email-mode registration with its own loading dialog; the reply goes to
     * RegisterByEmailCallback together with the email and code.
     */
    final void registerByEmail(String email, String authCode, String password) {
        LoadingDialog.show(this);
        NetworkClient.getInstance().send(new RegisterRequest(email, authCode, password), new RegisterByEmailCallback(this, email, authCode));
    }

    /**
     * Runs the checks in order (network, address format, password, auth code, agreement) and stops
     * at the first failure with a toast and submitting cleared. Only when all of them pass is the
     * code sent for checking with CheckCodeRequest, whose callback also receives the password.
     */
    private void validateEmailForm(final String email, final String password, final String authCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            submitting = false;
        } else if (!NumberFormatUtil.isEmail(email) && !NumberFormatUtil.isMobileNumber(email)) {
            Toast.makeText(RegisterActivity.this, R.string.input_email_error_toast, Toast.LENGTH_SHORT).show();
            submitting = false;
        } else if (NumberFormatUtil.checkPassword(password) == 1 || NumberFormatUtil.checkPassword(password) == 2) {
            Toast.makeText(RegisterActivity.this, R.string.input_password_error_toast, Toast.LENGTH_SHORT).show();
            submitting = false;
        } else if (authCode == null || authCode.equals("")) {
            Toast.makeText(RegisterActivity.this, R.string.input_auth_code_error_toast, Toast.LENGTH_SHORT).show();
            submitting = false;
        } else if (!agreed) {
            Toast.makeText(RegisterActivity.this, R.string.input_protocal_error_toast, Toast.LENGTH_SHORT).show();
            submitting = false;
        } else {
            LoadingDialog.show(this);
            NetworkClient.getInstance().send(new CheckCodeRequest(email, authCode, 1), new RegisterResultCallback(this, email, password, authCode));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            goBack();
            break;
        case R.id.phone_register:
        case R.id.email_register:
            // updateActionState runs before the mode changes. In phone mode switchRegisterType
            // then overrides the button state from the phone number, so the email-field check only
            // sticks in email mode.
            updateActionState();
            registerType = v.getId();
            switchRegisterType();
            // Only the first switch to email mode requests a code here.
            if (registerType == R.id.email_register && firstSend) {
                firstSend = false;
                requestAuthCode("", true);
            }
            break;
        case R.id.register_action:
            // Taps are ignored while a submission is in progress.
            if (submitting) {
                return;
            }
            submitting = true;
            if (registerType == R.id.phone_register) {
                requestAuthCode(phoneInput.getText().toString(), false);
            } else if (registerType == R.id.email_register) {
                validateEmailForm(emailInput.getText().toString(), passwordInput.getText().toString(), authCodeInput.getText().toString());
            }
            break;
        case R.id.agree_protocol:
            if (agreed) {
                protocolCheck.setImageResource(R.drawable.check_normal);
                agreed = false;
            } else {
                protocolCheck.setImageResource(R.drawable.protocol_checked);
                agreed = true;
            }
            // In phone mode the button follows the number's validity. In email mode it follows
            // agreement alone, until the next text change checks the fields again.
            if (registerType == R.id.phone_register) {
                setActionEnabled(NumberFormatUtil.isMobileNumber(phoneInput.getText().toString()));
            } else {
                setActionEnabled(agreed);
            }
            break;
        case R.id.switch_password:
            ((ToggleButton) v).toggle();
            // After the toggle, the cursor is placed at the end of any typed password.
            if (passwordInput.getText().length() > 0) {
                passwordInput.setSelection(passwordInput.getText().length());
            }
            break;
        case R.id.agree_protocol_label:
            Intent intent = new Intent(this, NormalWebActivity.class);
            intent.putExtra("Type", 2);
            startActivity(intent);
            break;
        case R.id.change_code:
            requestAuthCode("", true);
            break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for the email, password and auth-code fields, which use this activity as their
        // watcher; the phone field has its own PhoneTextWatcher.
        updateActionState();
    }

    private void selectPhoneMode() {
        registerType = R.id.phone_register;
        switchRegisterType();
    }

    /**
     * Phone mode labels the button for obtaining an auth code, enables it from the phone number,
     * shows the bottom line and prefills the number. Email mode shows the email form and hides the
     * bottom line, but leaves the button's enabled state as it was. Each branch records a tracking
     * event that differs only in the mode argument.
     */
    private void switchRegisterType() {
        if (registerType == R.id.phone_register) {
            actionButton.setText(R.string.obtain_authcode);
            setActionEnabled(NumberFormatUtil.isMobileNumber(phoneInput.getText().toString()));
            phoneRegisterView.setVisibility(View.VISIBLE);
            emailRegisterView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            fillPhoneNumber();
            TrackingUtils.trackEvent(this, "5006", null, "1", null, null, "2", null, null);
        } else if (registerType == R.id.email_register) {
            actionButton.setText(R.string.confirm_send);
            phoneRegisterView.setVisibility(View.GONE);
            emailRegisterView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            TrackingUtils.trackEvent(this, "5006", null, "2", null, null, "2", null, null);
        }
    }

    /**
     * Opens AuthCodeActivity with the number as UserName and Type 0, then finishes, so Back does
     * not return to this screen.
     */
    private void goToAuthCode(String phoneNo) {
        Intent intent = new Intent(this, AuthCodeActivity.class);
        intent.putExtra("UserName", phoneNo);
        intent.putExtra("Type", 0);
        startActivity(intent);
        finish();
    }

    /**
     * The field is filled only when the device reports a non-empty number; otherwise any typed
     * text is kept.
     */
    private void fillPhoneNumber() {
        final String phoneNumber = DevicePhoneUtil.getPhoneNumber(this);
        Log.v(tag, "phoneNumber: " + phoneNumber);
        if (!StringChecker.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // do nothing
    }

    /**
     * Enables the button only when the email, password and auth-code fields are all non-empty and
     * the protocol is agreed. It does not look at the phone field.
     */
    private void updateActionState() {
        final String UserName = emailInput.getText().toString();
        final String Password = passwordInput.getText().toString();
        final String AuthCode = authCodeInput.getText().toString();

        setActionEnabled(agreed &&
                UserName != null && UserName.length() > 0 &&
                        Password != null && Password.length() > 0 &&
                        AuthCode != null && AuthCode.length() > 0
                );
    }

    /**
     * agreed is checked again here, so every path into this method disables the button while the
     * protocol is unchecked.
     */
    private void setActionEnabled(boolean enabled) {
        if (agreed && enabled) {
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy(), matching the addActivity call in onCreate.
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.onPageResume(this, "36");
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.onPagePause("36");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
