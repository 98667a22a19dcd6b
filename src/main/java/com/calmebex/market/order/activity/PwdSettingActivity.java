/*
 * Collects a password and submits it either as a new registration or as a password reset, using
 * the user name, auth code and image code passed in the launching Intent. exInitBundle copies
 * those extras into fields. exInitView wires the views and, in reset mode, changes the title,
 * button text and hint. onClick routes the confirm button by type to registerWithPassword or
 * resetPassword. Both submit paths check the network and password strength, then show a loading
 * dialog and hand the reply to a callback object built with this activity. The activity adds
 * itself to the login activity group when its views are set up and removes itself in onDestroy.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.NormalWebActivity;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.NetUserInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.ConfirmDialog;
import com.togglebar.ToggleButton;

public class PwdSettingActivity extends FNBaseActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView actionButton;
    private TextView titleView;
    private ToggleButton switchPasswordToggle;
    private TextView agreeProtocolLabel;
    private ImageView agreeProtocolImage;
    private TextView confirmButton;
    /**
     * Package-private, unlike the other views, so other classes in this package can reach the
     * entered text.
     */
    ClearEditText passwordInput;

    private int type;//0为注册,1为重置密码
    /**
     * Sent only with the reset request; the register path does not use it.
     */
    private int userType;
    /**
     * Verification code from the Intent, sent with both register and reset requests; null if the
     * extra is absent.
     */
    private String authCode = null;
    String userName = null;
    /**
     * Read only in reset mode: 0 keeps the reset_pwd title, and any other value uses the literal
     * title string instead.
     */
    private int typeIndex = 0;
    /**
     * Image code from the Intent, sent only with the register request.
     */
    private String imgCode;

    /**
     * Starts true so confirm is enabled by default; in reset mode the checkbox is hidden, so this
     * never changes there.
     */
    private boolean protocolAgreed = true;


    @Override protected int exInitLayout() {
        return R.layout.phone_register_layout;
    }

    @Override protected void exInitBundle() {
        // Applies the default font to the whole tree under R.id.root.
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the ints and null for the strings, so an Intent
        // without extras opens register mode.
        type = intent.getIntExtra("Type", 0);
        userType = intent.getIntExtra("UserType", 0);
        authCode = intent.getStringExtra("AuthCode");
        userName = intent.getStringExtra("UserName");
        typeIndex = intent.getIntExtra("typeIndex", 0);
        imgCode = intent.getStringExtra("ImgCode");
    }

    @Override protected void exInitView() {
        super.exInitView();

        // Paired with removeActivityOfLogin in onDestroy; keep the two calls together.
        addActivityOfLogin(this);

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        actionButton = (TextView) findViewById(R.id.action);
        actionButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title);
        // Register title is the default; the reset branch below overwrites it.
        titleView.setText(R.string.register);

        switchPasswordToggle = (ToggleButton) findViewById(R.id.switch_password);
        switchPasswordToggle.setOnClickListener(this);
        // Visibility changes go through this listener; onClick only flips the toggle and restores
        // the cursor.
        switchPasswordToggle.setOnToggleChanged(new PwdVisibilityToggleListener(this));

        agreeProtocolLabel = (TextView) findViewById(R.id.agree_protocol_label);
        agreeProtocolLabel.setOnClickListener(this);
        agreeProtocolImage = (ImageView) findViewById(R.id.agree_protocol);
        agreeProtocolImage.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        passwordInput = (ClearEditText) findViewById(R.id.password);
        // Reset mode hides the protocol agreement controls and relabels the screen; any type other
        // than 1 keeps the register layout.
        if (type == 1) {
            agreeProtocolImage.setVisibility(View.GONE);
            agreeProtocolLabel.setVisibility(View.GONE);

            if (typeIndex == 0) {
                titleView.setText(R.string.reset_pwd);
            } else {
                titleView.setText("修改密码");
            }

            confirmButton.setText(R.string.next_step);
            passwordInput.setHint(R.string.input_new_password);
        }

        // Records a page tracking event each time the views are set up.
        Track track = new Track(2);
        track.setEventID("55");
        TrackUtils.onTrack(track);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();

    }

    /**
     * The back key and the back button both call exitWithLogin(false), so they leave the screen
     * the same way.
     */
    @Override public void onBackPressed() {
        exitWithLogin(false);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                exitWithLogin(false);
                break;
            case R.id.switch_password:
                ((ToggleButton) v).toggle();
                // Moves the cursor to the end of any entered text after the toggle; with an empty
                // field setSelection is skipped.
                if (passwordInput.getText().length() > 0) {
                    passwordInput.setSelection(passwordInput.getText().length());
                }
                break;
            case R.id.agree_protocol_label:
                // Opens the protocol page in NormalWebActivity, passing Type 2.
                Intent intent = new Intent(this, NormalWebActivity.class);
                intent.putExtra("Type", 2);
                startActivity(intent);
                break;
            case R.id.agree_protocol:
                // Flips the agreement state. Unchecking disables confirm and greys it. Checking
                // re-enables it with the red background. As a result, a registration cannot be
                // submitted while the box is unchecked.
                if(protocolAgreed) {
                    agreeProtocolImage.setImageResource(R.drawable.check_normal);
                    protocolAgreed = false;

                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.round_corner_gray);
                } else {
                    agreeProtocolImage.setImageResource(R.drawable.protocol_checked);
                    protocolAgreed = true;

                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.round_corner_red);
                }
                break;
            case R.id.confirm:
                // Only type 0 registers; every other value, including unknown ones, sends a reset
                // request.
                if (type == 0) {
                    registerWithPassword();
                } else {
                    resetPassword();
                }
                break;
            default:
                break;
        }
    }

    private void resetPassword() {
        // Order matters: network check first, then strength check, and only then the loading
        // dialog and request, so a failed check never opens the dialog.
        String password = passwordInput.getText().toString();

        if (!H5Helper.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else if (Utils.getPasswordStrength(password) == 1 || Utils.getPasswordStrength(password) == 2) {
            // Returned strengths 1 and 2 are rejected with a toast; any other value is accepted.
            Toast.makeText(this, R.string.input_password_error_toast, Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialog.show(this);
            // ResetPwdRequestCallback receives this activity; nothing in this class dismisses the
            // loading dialog shown above.
            UserApi.getInstance()
                    .requestResetPassword(userName, userType, authCode, password, new ResetPwdRequestCallback(this));
        }
    }


    private void registerWithPassword() {
        // Same checks and order as resetPassword, but this request carries the image code, and the
        // callback also receives the password.
        String password = passwordInput.getText().toString();

        if (!H5Helper.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else if (Utils.getPasswordStrength(password) == 1 || Utils.getPasswordStrength(password) == 2) {
            Toast.makeText(this, R.string.input_password_error_toast, Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialog.show(this);
            UserApi.getInstance()
                    .requestRegister(userName, authCode, password, imgCode,
                            new RegisterRequestCallback(this, password));
        }
    }

    @Override protected void onDestroy() {
        removeActivityOfLogin(this);
        super.onDestroy();
    }


    /**
     * 显示提示框
     *
     * @param content 提示信息
     */
    final void showErrorDialog(int like, int likeNum, String content) {
        // Modal dialog that cannot be dismissed with back, so the user must press one of its two
        // buttons, and both receive this activity. The OK label and its action both depend on like
        // and likeNum.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.setTitle(null);
        dialog.setContent(content);
        dialog.setCancelable(false);
        dialog.showCancelButton("确定", new ExitLoginClickListener(this));
        dialog.showOkButton(NetUserInfo.getQueryBtnName(like, likeNum),
                new ExitLoginIntentClickListener(this, like, likeNum));
    }

    @Override public void logout() {
        // Does nothing unless an account is logged in. Without a network it only shows a toast;
        // otherwise it requests the account status and leaves the handling to
        // PwdSettingRequestCallback.
        if (FNApplication.getInstance().getAccount().isLogin()) {
            if (!H5Helper.isNetworkAvailable(this)) {
                ToastUtils.showShortToastRes(R.string.net_error);
            } else {
                UserApi.getInstance().requestAccountStatus(new PwdSettingRequestCallback(this));
            }
        }
    }
}
