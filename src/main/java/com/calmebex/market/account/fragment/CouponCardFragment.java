/*
 * Works through the base fragment's init hooks. The bundle step keeps the activity and actTag, the
 * view step binds the three inputs and the captcha views, and the after step loads the first
 * captcha. The add button checks login with request code 2 before calling submitCard. When login
 * is needed, the result comes back through the parent to onVerifyResult, which tries again.
 * submitCard checks the inputs in order, sets the submitting flag and sends the exchange request.
 * Several fields are package-private, within reach of the callbacks that are given this fragment.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.account.listener.CouponAddListener;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.bean.CaptchaUrlEntity;
import com.calmebex.market.bean.CouponEntity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;

/**
 * Tab for adding a shopping card by its number, password and the picture captcha; the twin of
 * CouponCodeFragment. The card is exchanged with pointType 2 and the answer handled by
 * CouponAddCallback.
 */
@SuppressLint("InflateParams")
public class CouponCardFragment extends BaseFragment {

    private EditText cardNumInput;
    private EditText passwordInput;
    private EditText captchaInput;
    ImageView captchaImageView;
    View captchaView;
    BitmapUtils imageLoader;
    /**
     * Set from outside through setAddListener; the fragment never calls it itself.
     */
    CouponAddListener addListener;
    FragmentActivity activity;
    /**
     * Set just before the exchange request is sent and checked at the top of submitCard. Nothing
     * in this class clears it, so letting a later attempt through is left to whoever handles the
     * answer.
     */
    boolean submitting;
    private String actTag;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_coupon_card_add;
    }

    @Override
    protected void exInitBundle() {
        activity = getActivity();
        Bundle arguments = getArguments();
        // getArguments must not be null here, so the fragment has to be created with an arguments
        // bundle.
        actTag = arguments.getString("actTag");
    }

    @Override
    protected void exInitView(View findView) {
        // Gives every view under the root the default font before the views are looked up.
        FontUtils.applyDefaultFont((ViewGroup) findView, activity);
        imageLoader = Utils.createBitmapUtils(activity, "CouponCardFragment");
        cardNumInput = (EditText) findView.findViewById(R.id.card_num);
        passwordInput = (EditText) findView.findViewById(R.id.card_password);
        captchaInput = (EditText) findView.findViewById(R.id.card_captcha);
        captchaImageView = (ImageView) findView.findViewById(R.id.card_captcha_image);
        captchaView = findView.findViewById(R.id.card_captcha_refresh);
        // A tap on the refresh area asks for a new captcha through a listener that holds this
        // fragment.
        captchaView.setOnClickListener(new CaptchaRefreshClickListener(this));
        TextView addButton = (TextView) findView.findViewById(R.id.coupon_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check returns true, the card is sent at once. Otherwise the login
                // result returns through the parent with request code 2 and reaches
                // onVerifyResult.
                if (Utils.checkLoginForResult(getParentFragment(), 2)) {
                    submitCard();
                }
            }
        });
    }

    @Override
    protected void exInitAfter() {
        // The first captcha is fetched as soon as the view is ready, since a captcha is required
        // before submitting.
        refreshCaptcha();
    }

    /** Asks the server for a new picture captcha; CaptchaRequestCallback shows it. */
    final void refreshCaptcha() {
        // With no network the user gets a toast and the spinner never starts, so the refresh view
        // is not left turning.
        if (!H5Helper.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The refresh view spins to show that the request is in flight.
        captchaView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.circle_progress));
        HashMap<String, Object> data = new HashMap<String, Object>();
        // requestSource 1 is the only field of the captcha request body.
        data.put("requestSource", 1);
        RequestParams params = new RequestParams(activity, EnvConfig.getNetConfig().wirelessAPI.miscGetcaptcha,
                MiscRequestManager.getInstance().buildJsonBody(data), new ResponseParser(CaptchaUrlEntity.class));
        new ApiRequest().request(activity, false, params, new CaptchaRequestCallback(this));
    }

    /** Checks the fields, then exchanges the card; a second tap waits for the first answer. */
    final void submitCard() {
        if (submitting) return;
        // All three inputs are trimmed, so text made only of spaces counts as empty.
        String cardNum = cardNumInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String captcha = captchaInput.getText().toString().trim();
        // The checks run in screen order: number, then password, then captcha. The first empty
        // field gets focus and a toast, and nothing is sent.
        if (StringFormatUtils.isEmpty(cardNum)) {
            cardNumInput.requestFocus();
            Toast.makeText(activity, R.string.input_card_num, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringFormatUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            Toast.makeText(activity, R.string.input_card_password, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringFormatUtils.isEmpty(captcha)) {
            captchaInput.requestFocus();
            Toast.makeText(activity, R.string.auth_code_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The network check comes after the field checks, so the user hears about empty fields
        // even when offline.
        if (!H5Helper.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only once every check has passed, so a refused attempt never blocks the next tap.
        submitting = true;
        HashMap<String, Object> data = new HashMap<String, Object>();
        // pointType 2 marks a card exchange; the password is sent under the key code.
        data.put("pointType", 2);
        data.put("card_num", cardNum);
        data.put("code", password);
        data.put("captcha", captcha);
        RequestParams params = new RequestParams(activity, EnvConfig.getNetConfig().wirelessAPI.miscExchangepoint,
                MiscRequestManager.getInstance().buildJsonBody(data), new ResponseParser(CouponEntity.class));
        new ApiRequest().request(activity, false, params, new CouponAddCallback(this));
    }

    /** Called by the parent's onActivityResult for request 2 after login. */
    public void onVerifyResult(int requestCode, int resultCode, Intent data) {
        // The codes and the intent are ignored. Any result leads back to submitCard, which runs
        // the same checks again.
        submitCard();
    }

    public void setAddListener(CouponAddListener addListener) {
        this.addListener = addListener;
    }
}
