/*
 * Drives the pay password screen through three PayPasswordModel instances: one queries the
 * password state, one sends the phone code and one submits the new password. The activity observes
 * all three. exInitView wires the views and registers the observers, exInitAfter fires the state
 * query, and onClick starts the code or submit request. update() then tells the answers apart by
 * which model fired. The only state shared across these steps is isBindPhone and each model's
 * parameter array. onDestroy stops the countdown and unregisters from all three models.
 */
package com.calmebex.market.order.activity;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.order.bean.ShopCardPassword;
import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.togglebar.ToggleButton;

import java.util.Observable;
import java.util.Observer;

/**
 * Sets the member's pay password, opened by the submit page (request code 6) when a card, the
 * balance or points need a pay password that is not set yet: a code is sent to the member's
 * bound phone, or to the phone typed when none is bound, and the code with a 6-digit password is
 * submitted. On success the caller gets RESULT_OK.
 */
public class SetPayPasswordActivity extends FNBaseActivity implements View.OnClickListener, Observer {

    /**
     * Passed to CountdownTimer as its length; the timer is started only after a code has been sent
     * successfully.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    TextView authCodeButton;
    EditText phoneInput;
    EditText authCodeInput;
    EditText payPasswordInput;
    TextView submitButton;
    /** 1 when the member's phone is bound, so the phone field is not required. */
    int isBindPhone;

    /**
     * Each request kind gets its own instance with its state fixed by of(), so update() can tell
     * answers apart by identity rather than by content.
     */
    private final PayPasswordModel stateModel = PayPasswordModel.of(PayPasswordModel.STATE);
    private final PayPasswordModel codeModel = PayPasswordModel.of(PayPasswordModel.SEND_CODE);
    private final PayPasswordModel submitModel = PayPasswordModel.of(PayPasswordModel.SUBMIT);
    private CountdownTimer countdownTimer;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_set_pay_password;
    }

    /**
     * The views, the watcher, the timer and the observer registrations set up here are all used
     * later by onClick, update and onDestroy, so this must have run before any of those.
     */
    @Override
    protected void exInitView() {
        super.exInitView();
        setTitle(R.string.set_pay_password_title);
        phoneInput = (EditText) findViewById(R.id.et_set_pay_pwd_phone);
        authCodeInput = (EditText) findViewById(R.id.et_set_pay_pwd_code);
        payPasswordInput = (EditText) findViewById(R.id.et_set_pay_pwd_password);
        authCodeButton = (TextView) findViewById(R.id.tv_set_pay_pwd_get_code);
        submitButton = (TextView) findViewById(R.id.tv_set_pay_pwd_submit);
        ToggleButton visibleToggle = (ToggleButton) findViewById(R.id.tb_set_pay_pwd_switch);
        visibleToggle.setOnToggleChanged(new SetPayPwdVisibilityToggleListener(this));
        PayPwdTextWatcher watcher = new PayPwdTextWatcher(this);
        phoneInput.addTextChangedListener(watcher);
        authCodeInput.addTextChangedListener(watcher);
        payPasswordInput.addTextChangedListener(watcher);
        authCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        countdownTimer = new CountdownTimer(COUNTDOWN_SECONDS, new AuthCodeCountdownCallback(this));
        // Observers are attached before the first request goes out in exInitAfter, so the state
        // answer cannot be missed.
        stateModel.addObserver(this);
        codeModel.addObserver(this);
        submitModel.addObserver(this);
    }

    /**
     * The state answer lands in update(), which hides the phone field when a phone is already
     * bound.
     */
    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        stateModel.requestDefault(false);
    }

    @Override
    public void onClick(View v) {
        if (v == authCodeButton) {
            // With a bound phone the params become null, so prepareRequestBody adds no cellphone.
            // Otherwise the trimmed typed phone is the only element. The phone's format is not
            // checked here.
            codeModel.setParams(isBindPhone == 1 ? null : new String[]{phoneInput.getText().toString().trim()});
            // update() dismisses the dialog as its first step, on both success and error answers.
            LoadingDialog.show(this);
            codeModel.requestDefault(true);
        } else if (v == submitButton) {
            String password = payPasswordInput.getText().toString().trim();
            // The password must be exactly six digits after trimming: "123456" passes, while
            // "12345" or "12a456" shows the toast and sends nothing. The code field is not
            // checked.
            if (!password.matches("\\d{6}")) {
                Toast.makeText(this, R.string.set_pay_password_pwd_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The order is fixed: element 0 is the code and element 1 the password, which is how
            // prepareRequestBody reads them.
            submitModel.setParams(new String[]{authCodeInput.getText().toString().trim(), password});
            LoadingDialog.show(this);
            submitModel.requestDefault(true);
        }
    }

    /**
     * Runs for answers from all three models. Errors from the state query are silent, while errors
     * from sending a code or submitting are toasted; in either case nothing else changes.
     */
    @Override
    public void update(Observable observable, Object data) {
        LoadingDialog.dismiss();
        PayPasswordModel model = (PayPasswordModel) observable;
        if (model.getErrorCode() != 0) {
            if (model != stateModel) {
                Toast.makeText(this, model.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Only the state branch uses the body, and a null body there leaves the phone field as it
        // was.
        ShopCardPassword state = model.getBody();
        if (model == stateModel) {
            if (state != null) {
                isBindPhone = state.getIs_bind_phone();
                // The field is hidden only when is_bind_phone is exactly 1. Any other value shows
                // it, and onClick then sends the typed phone.
                phoneInput.setVisibility(isBindPhone == 1 ? View.GONE : View.VISIBLE);
            }
        } else if (model == codeModel) {
            // The countdown starts only once the server has accepted the send, not when the button
            // is clicked.
            countdownTimer.start();
        } else {
            // Only the submit model reaches this branch. It reports RESULT_OK to the caller and
            // closes the screen.
            Toast.makeText(this, R.string.set_pay_password_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Stops the countdown and detaches this activity from all three models, so later answers no
     * longer call back into it.
     */
    @Override
    protected void onDestroy() {
        countdownTimer.stop();
        stateModel.deleteObserver(this);
        codeModel.deleteObserver(this);
        submitModel.deleteObserver(this);
        super.onDestroy();
    }

    /** The pay password requests: the password state, sending the phone code, the new password. */
    public static class PayPasswordModel extends BaseRequestModel<ShopCardPassword> {
        /**
         * The state value doubles as the action code returned by getActionCode and also picks the
         * URL in prepareRequestUrl.
         */
        static final int STATE = 0, SEND_CODE = 1, SUBMIT = 2;
        private int state;
        /**
         * For SEND_CODE, element 0 is the phone. For SUBMIT, element 0 is the code and element 1
         * the password. It is null for STATE or when the phone is bound.
         */
        private String[] codeAndPassword;

        static PayPasswordModel of(int state) {
            PayPasswordModel model = new PayPasswordModel();
            model.setState(state);
            return model;
        }

        @Override
        public String prepareRequestUrl(int action) {
            switch (state) {
                case SEND_CODE:
                    return AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoSendcaptcha;
                case SUBMIT:
                    return AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoSubmitpaypassword;
                default:
                    return AppConfig.EnvConfig.getNetConfig().wirelessAPI.userinfoIssetpaypassword;
            }
        }

        @Override
        public ArrayMap<String, Object> prepareRequestBody(int action) {
            // Fields are added only when params were set; with null params the base body goes out
            // unchanged.
            ArrayMap<String, Object> body = getRequestBody();
            if (state == SUBMIT && codeAndPassword != null) {
                body.put("captcha", codeAndPassword[0]);
                body.put("pay_pwd", codeAndPassword[1]);
            } else if (state == SEND_CODE && codeAndPassword != null) {
                // the phone typed by a member with no bound phone (a bound one sends none)
                body.put("cellphone", codeAndPassword[0]);
            }
            return body;
        }

        @Override
        public void setParams(Object obj) {
            // Anything that is not a String array, null included, clears the params.
            codeAndPassword = obj instanceof String[] ? (String[]) obj : null;
        }

        @Override
        protected int getActionCode() {
            return state;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void setState(int state) {
            this.state = state;
        }
    }
}
