/*
 * Registration screen where the user enters a phone number, accepts the protocol, and in some
 * cases solves an image captcha before a code is requested. On creation it asks UserApi whether
 * the captcha is needed, and showImageCode reveals the captcha row and loads an image. The flags
 * phoneValid, imageCodeValid and protocolAgreed feed updateRegisterButton. The register button
 * sends a CaptchaManager request guarded by registerSubmitting, and gotoAuthCode opens
 * AuthCodeActivity and closes this screen.
 */
package com.calmebex.market.account.auth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.NormalWebActivity;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.account.bean.GetCaptchaActionType;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.CaptchaManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.lidroid.xutils.BitmapUtils;

public class RegisterActivity extends FNBaseActivity implements View.OnClickListener{

    /**
     * Also passed as the key when the bitmap loader is created.
     */
    private     final String        TAG                 = "com.calmebex.market.ui.RegisterActivity";
    private     TextView            titleView;
    private     TextView            backView;
    ClearEditText phoneEdit;
    private     ClearEditText       authCodeEdit;
    View  authCodeContainer;
    ImageView                       changeCodeView;
    ImageView                       authCodeImage;

    private     ImageView           protocolCheckView;
    private     TextView            protocolLabel;
    private     TextView            registerButton;

    /**
     * Starts true, so only the phone check holds the button back at first; each tap on the
     * checkbox flips it.
     */
    private     boolean             protocolAgreed              = true;
    /**
     * Set when a register request starts, so repeated taps send nothing more; requestRegister
     * clears it when there is no network.
     */
    boolean                         registerSubmitting          = false;
    /**
     * When true, the captcha must also be valid to enable the button, and the captcha text is sent
     * with 16 instead of 3.
     */
    boolean                         imageCodeRequired           = false;

    boolean                         phoneValid                  = false;
    boolean                         imageCodeValid              = false;

    /**
     * Created in exInitView, then released and nulled in onDestroy.
     */
    BitmapUtils                     authCodeLoader;

    @Override
    protected boolean exInterceptOnCreateBefore(Bundle savedInstanceState) {
        pageId = "31";
        return false;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.register_layout;
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // Joins the group of login screens; onDestroy removes it again.
        addActivityOfLogin(this);

        authCodeLoader = Utils.createBitmapUtils(this, TAG);

        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.register);

        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);

        registerButton = (TextView) findViewById(R.id.register_action);
        registerButton.setOnClickListener(this);
        // Stays disabled until updateRegisterButton finds every required flag true.
        registerButton.setEnabled(false);

        phoneEdit = (ClearEditText) findViewById(R.id.phone_number);

        authCodeContainer = findViewById(R.id.auth_code_container);
        // Hidden until showImageCode makes it visible.
        authCodeContainer.setVisibility(View.GONE);

        changeCodeView = (ImageView) findViewById(R.id.change_code);
        authCodeImage = (ImageView) findViewById(R.id.auth_code_img);
        changeCodeView.setOnClickListener(this);

        authCodeEdit = (ClearEditText) findViewById(R.id.auth_code_edit);

        phoneEdit.setOnTextWatcher(new PhoneTextWatcher(this));

        protocolCheckView = (ImageView) findViewById(R.id.agree_protocol);
        protocolCheckView.setOnClickListener(this);

        protocolLabel = (TextView) findViewById(R.id.agree_protocol_label);
        protocolLabel.setOnClickListener(this);

        // Asks the server whether an image captcha is needed; the answer goes to
        // RegistPicCaptchaCallback.
        loadRegisterConfig();

        Track track = new Track(2);
        track.setEventID("36");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Example: with no captcha required, a valid phone plus agreement enables the button; once the
     * captcha is required, an invalid captcha alone disables it.
     */
    final void updateRegisterButton() {
        if (!imageCodeRequired) {
            if (!protocolAgreed || !phoneValid) {
                registerButton.setEnabled(false);
            } else {
                registerButton.setEnabled(true);
            }
        } else {
            if (!protocolAgreed || !phoneValid || !imageCodeValid) {
                registerButton.setEnabled(false);
            } else {
                registerButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.change_code:
                refreshAuthCode();
                break;
            case R.id.agree_protocol:
                // Flips both the flag and the checkbox image, then rechecks the button.
                if (protocolAgreed) {
                    protocolCheckView.setImageResource(R.drawable.check_normal);
                    protocolAgreed = false;
                } else {
                    protocolCheckView.setImageResource(R.drawable.protocol_checked);
                    protocolAgreed = true;
                }
                updateRegisterButton();
                break;
            case R.id.agree_protocol_label:
                Intent protocolIntent = new Intent(this, NormalWebActivity.class);
                protocolIntent.putExtra("Type", 2);
                startActivity(protocolIntent);
                break;
            case R.id.register_action:
                // A visible but empty captcha field blocks submission with a toast and focus. This
                // check reads the row's visibility, not imageCodeRequired.
                if (authCodeContainer.getVisibility() == View.VISIBLE && StringFormatUtils.isEmpty(authCodeEdit.getText().toString())) {
                    ToastUtils.showShortToastRes(R.string.input_auth_code_error_toast);
                    authCodeEdit.requestFocus();
                } else if (!registerSubmitting) {
                    registerSubmitting = true;
                    String phone = phoneEdit.getText().toString();
                    String captchaText = authCodeEdit.getText().toString();
                    // Captcha text is sent only when imageCodeRequired; otherwise an empty string
                    // goes out.
                    String captchaCode = imageCodeRequired ? captchaText : "";
                    requestRegister(phone, captchaCode);
                }
                break;
        }
    }

    final void gotoAuthCode(String username) {
        Intent intent = new Intent(this, AuthCodeActivity.class);
        intent.putExtra("UserName", username);
        intent.putExtra("Type", 0);
        // The captcha text is forwarded only when it is both required and valid.
        if (imageCodeRequired && imageCodeValid) {
            intent.putExtra("ImgCode", authCodeEdit.getText().toString());
        }
        startActivity(intent);
        // Finishing takes the registration screen off the back stack, so back from the code screen
        // does not return here.
        finish();
    }

    private void loadRegisterConfig() {
        UserApi.getInstance().requestShowRegistPicCaptcha(new RegistPicCaptchaCallback(this));
    }

    private void requestRegister(String phone, String code) {
        // Without network the flag is reset so the user can tap register again.
        if (!H5Helper.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            registerSubmitting = false;
        } else {
            GetCaptchaActionType actionType = GetCaptchaActionType.REGISTER;
            LoadingDialog.show(this);
            // Sends the REGISTER action with a null second argument, the phone, the captcha text,
            // and 16 or 3 depending on imageCodeRequired. RegisterCheckCallback receives the phone
            // for the next step.
            CaptchaManager.getInstance().getCaptchaRequest(actionType,
                null,
                phone,
                code,
                imageCodeRequired ? 16: 3,
                new RegisterCheckCallback(this, phone));
        }
    }

    @Override
    protected void onDestroy() {
        removeActivityOfLogin(this);
        // The loader is released and nulled before super.onDestroy runs.
        Utils.releaseBitmapUtils(authCodeLoader);
        authCodeLoader = null;
        super.onDestroy();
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
     * The captcha watcher is attached only here, when the row appears, and a first image is
     * requested at once.
     */
    final void showImageCode() {
        authCodeContainer.setVisibility(View.VISIBLE);
        authCodeEdit.setOnTextWatcher(new ImageCodeTextWatcher(this));
        refreshAuthCode();
    }

    public void refreshAuthCode() {
        if (!H5Helper.isNetworkAvailable(this)) {
            ToastUtils.showShortToastRes(R.string.net_error);
        } else {
            // The refresh icon starts spinning before the request goes out; the reply is handled
            // by RegisterCaptchaLoadCallback.
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.circle_progress);
            changeCodeView.startAnimation(rotate);
            CaptchaManager.getInstance()
                          .getCaptchaRequest(null, null, "", 1, new RegisterCaptchaLoadCallback(this));
        }
    }
}
